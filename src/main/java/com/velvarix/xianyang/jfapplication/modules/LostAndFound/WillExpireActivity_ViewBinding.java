/*
 * Binds a WillExpireActivity's back button, apartmentItemsTv text and plvJygqxx pull-to-refresh
 * list from its inflated layout, and sends back-button clicks to the activity's no-argument
 * onClick(). The constructor needs the layout already in place. unbind() clears every bound field
 * and the click listener, and it may run only once.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound;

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

public class WillExpireActivity_ViewBinding<T extends WillExpireActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the listener from the back view.
   */
  private View viewBackImg;

  @UiThread
  public WillExpireActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.back_img is absent from source, and the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.apartmentItemsTv = Utils.findRequiredViewAsType(source, R.id.apartment_items_tv, "field 'apartmentItemsTv'", TextView.class);
    target.plvJygqxx = Utils.findRequiredViewAsType(source, R.id.plv_jygqxx, "field 'plvJygqxx'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backImg = null;
    target.apartmentItemsTv = null;
    target.plvJygqxx = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;

    this.target = null;
  }
}
