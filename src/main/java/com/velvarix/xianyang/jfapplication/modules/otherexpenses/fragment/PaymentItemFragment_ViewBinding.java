/*
 * Holds the ButterKnife view binding for PaymentItemFragment. The constructor looks up the list
 * and no-data views by id in the source view and assigns them to the fragment's fields, and unbind
 * sets those fields back to null. A second unbind throws IllegalStateException, because the target
 * was cleared by the first.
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

public class PaymentItemFragment_ViewBinding<T extends PaymentItemFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PaymentItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.paymentItemList = Utils.findRequiredViewAsType(source, R.id.payment_item_list, "field 'paymentItemList'", PullToRefreshListView.class);
    target.linNodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'linNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.paymentItemList = null;
    target.linNodata = null;

    this.target = null;
  }
}
