/*
 * Binds a CampusDynamicActivity's apartmentItemsTv, plvCampusState list, back button and linNodata
 * layout, and sends back-button clicks to the activity's no-argument onClick(). Lookups run in the
 * order written. The first missing id stops binding with an exception before the later fields are
 * set. unbind() clears the four fields and the listener, and it fails on a second call.
 */
package com.velvarix.xianyang.jfapplication.modules.campusstatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CampusDynamicActivity_ViewBinding<T extends CampusDynamicActivity> implements Unbinder {
  protected T target;

  private View viewBackImg;

  @UiThread
  public CampusDynamicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Used by the one binding that needs both the raw view, for the listener, and its cast form.
    View view;
    target.apartmentItemsTv = Utils.findRequiredViewAsType(source, R.id.apartment_items_tv, "field 'apartmentItemsTv'", TextView.class);
    target.plvCampusState = Utils.findRequiredViewAsType(source, R.id.plv_campus_state, "field 'plvCampusState'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.linNodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'linNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.apartmentItemsTv = null;
    target.plvCampusState = null;
    target.backImg = null;
    target.linNodata = null;

    // Detaching the listener breaks the reference it holds to target.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;

    this.target = null;
  }
}
