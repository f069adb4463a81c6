/*
 * Fills SWAdapter.ViewHolder's five view fields from one inflated row, looking each view up by id
 * in the constructor. unbind sets them back to null, so the holder no longer references the row's
 * views.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;

public class SWAdapter$ViewHolder_ViewBinding<T extends SWAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SWAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given type;
    // the quoted field name goes into that error message.
    target.ivSwimg = Utils.findRequiredViewAsType(source, R.id.iv_swimg, "field 'ivSwimg'", ImageView.class);
    target.tvBlack = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'tvBlack'", TextView.class);
    target.tvFoundaddress = Utils.findRequiredViewAsType(source, R.id.tv_foundaddress, "field 'tvFoundaddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.linNext = Utils.findRequiredViewAsType(source, R.id.lin_next, "field 'linNext'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSwimg = null;
    target.tvBlack = null;
    target.tvFoundaddress = null;
    target.tvTime = null;
    target.linNext = null;

    this.target = null;
  }
}
