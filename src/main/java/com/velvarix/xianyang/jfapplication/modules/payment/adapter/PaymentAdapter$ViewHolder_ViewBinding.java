/*
 * Looks up the child views of one payment row and stores them into the fields of a
 * PaymentAdapter.ViewHolder, then lets them be released again. The constructor resolves each id
 * under the given source view with Utils.findRequiredViewAsType, which throws when a view is
 * absent or has another type, so the row layout must contain every id listed. unbind sets each of
 * those holder fields back to null and then drops its own target, so a second unbind fails instead
 * of silently running twice.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;

public class PaymentAdapter$ViewHolder_ViewBinding<T extends PaymentAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being filled; it is set in the constructor and becomes null after unbind, which is
   * how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public PaymentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.linPayitem = Utils.findRequiredViewAsType(source, R.id.lin_payitem, "field 'linPayitem'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tvChooseroom = Utils.findRequiredViewAsType(source, R.id.tv_chooseroom, "field 'tvChooseroom'", TextView.class);
    target.selectAddRel = Utils.findRequiredViewAsType(source, R.id.select_add_rel, "field 'selectAddRel'", RelativeLayout.class);
    target.tvChoosegoods = Utils.findRequiredViewAsType(source, R.id.tv_choosegoods, "field 'tvChoosegoods'", TextView.class);
    target.dormarticleAddRel = Utils.findRequiredViewAsType(source, R.id.dormarticle_add_rel, "field 'dormarticleAddRel'", RelativeLayout.class);
    target.tvDj = Utils.findRequiredViewAsType(source, R.id.tv_dj, "field 'tvDj'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.tvTaskname = Utils.findRequiredViewAsType(source, R.id.tv_taskname, "field 'tvTaskname'", TextView.class);
    target.tvLoan = Utils.findRequiredViewAsType(source, R.id.tv_loan, "field 'tvLoan'", TextView.class);
    target.tvJm = Utils.findRequiredViewAsType(source, R.id.tv_jm, "field 'tvJm'", TextView.class);
    target.tv_loanwj = Utils.findRequiredViewAsType(source, R.id.tv_loanwj, "field 'tv_loanwj'", TextView.class);
    target.tvAleadypay = Utils.findRequiredViewAsType(source, R.id.tv_aleadypay, "field 'tvAleadypay'", TextView.class);
    // The layout id tv_ts differs from the field name tvNotify; the quoted string only appears in
    // the exception message when the lookup fails.
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_ts, "field 'tvNotify'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Throwing here rejects any call after the first unbind, because the target reference has
    // already been cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linPayitem = null;
    target.textView = null;
    target.tvChooseroom = null;
    target.selectAddRel = null;
    target.tvChoosegoods = null;
    target.dormarticleAddRel = null;
    target.tvDj = null;
    target.pay = null;
    target.tvTaskname = null;
    target.tvLoan = null;
    target.tvJm = null;
    target.tv_loanwj = null;
    target.tvAleadypay = null;
    target.tvNotify = null;

    // Cleared only after the fields, so an unbind that fails partway leaves the target set for
    // another attempt.
    this.target = null;
  }
}
