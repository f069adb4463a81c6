/*
 * Binds and releases the six view fields of WifiPayActivity. The constructor looks each one up by
 * id in the source view and casts it to its field's type, and unbind sets them all back to null.
 * unbind may run only once, since it also clears target.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.widght.NoScrollListView;

public class WifiPayActivity_ViewBinding<T extends WifiPayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WifiPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    target.tvWfid = Utils.findRequiredViewAsType(source, R.id.tv_wfid, "field 'tvWfid'", TextView.class);
    target.lvMeil = Utils.findRequiredViewAsType(source, R.id.lv_meil, "field 'lvMeil'", NoScrollListView.class);
    target.tvEnsurePay = Utils.findRequiredViewAsType(source, R.id.tv_ensure_pay, "field 'tvEnsurePay'", TextView.class);
    target.iv_noda = Utils.findRequiredViewAsType(source, R.id.iv_nodataview, "field 'iv_noda'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.backImg = null;
    target.tvWfid = null;
    target.lvMeil = null;
    target.tvEnsurePay = null;
    target.iv_noda = null;

    // Clearing target last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
