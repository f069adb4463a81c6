/*
 * Binds the pull-to-refresh history list and the no-data panel of a HistoryFragment's view into
 * its fields, and nulls them on unbind. The view passed as source must contain both ids. No
 * listeners are attached here, and unbind may run only once.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HistoryFragment_ViewBinding<T extends HistoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or the view is not a
    // PullToRefreshListView.
    target.plvHomePaymentHistory = Utils.findRequiredViewAsType(source, R.id.plv_home_payment_history, "field 'plvHomePaymentHistory'", PullToRefreshListView.class);
    target.linNodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'linNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plvHomePaymentHistory = null;
    target.linNodata = null;

    this.target = null;
  }
}
