/*
 * Binds the nine annotated view fields of a PaymentHistoryAdapter.ViewHolder to the views under a
 * row's root view, and releases them again. The constructor looks up each view by resource id
 * through Butter Knife's Utils.findRequiredViewAsType, which throws when a view is missing or of
 * another type, so a layout without one of these ids fails at bind time. unbind nulls every field
 * and then target, so it can run only once per binding.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.widght.NoScrollListView;

public class PaymentHistoryAdapter$ViewHolder_ViewBinding<T extends PaymentHistoryAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being bound; it is null after unbind, and that is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public PaymentHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvWdload = Utils.findRequiredViewAsType(source, R.id.tv_wdload, "field 'tvWdload'", TextView.class);
    target.tvYdload = Utils.findRequiredViewAsType(source, R.id.tv_ydload, "field 'tvYdload'", TextView.class);
    target.tvJm = Utils.findRequiredViewAsType(source, R.id.tv_jm, "field 'tvJm'", TextView.class);
    target.tvBcjf = Utils.findRequiredViewAsType(source, R.id.tv_bcjf, "field 'tvBcjf'", TextView.class);
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
    target.nlvFeeHistory = Utils.findRequiredViewAsType(source, R.id.nlv_fee_history, "field 'nlvFeeHistory'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvYear = null;
    target.linContent = null;
    target.tvTotal = null;
    target.tvWdload = null;
    target.tvYdload = null;
    target.tvJm = null;
    target.tvBcjf = null;
    target.tvNotify = null;
    target.nlvFeeHistory = null;

    // Clearing target last makes any later unbind call fail at the null check above.
    this.target = null;
  }
}
