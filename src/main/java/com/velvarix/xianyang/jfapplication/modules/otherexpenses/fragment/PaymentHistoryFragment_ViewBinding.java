/*
 * Looks up the history list and no-data views by id in the fragment's root view, stores them in
 * the fragment's package-visible fields, and clears them on unbind.
 */
package com.velvarix.xianyang.jfapplication.modules.otherexpenses.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.xianyang.jfapplication.R;

public class PaymentHistoryFragment_ViewBinding<T extends PaymentHistoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PaymentHistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name appears in its message.
    target.paymentHistoryList = Utils.findRequiredViewAsType(source, R.id.payment_history_list, "field 'paymentHistoryList'", PullToRefreshListView.class);
    target.linNodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'linNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.paymentHistoryList = null;
    target.linNodata = null;

    this.target = null;
  }
}
