/*
 * Fills the fragment's two view fields from the inflated root by id and clears them again in
 * unbind. Utils.findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.xianyang.jfapplication.R;

public class PaymentFragment_ViewBinding<T extends PaymentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PaymentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.plvHomePayment = Utils.findRequiredViewAsType(source, R.id.plv_home_payment, "field 'plvHomePayment'", PullToRefreshListView.class);
    target.linNodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'linNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plvHomePayment = null;
    target.linNodata = null;

    this.target = null;
  }
}
