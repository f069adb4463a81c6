/*
 * Binds SmartMeterActivity's view fields to views looked up by ID under source, and sends clicks
 * on the back_img view to target.back(). The constructor does every lookup through ButterKnife's
 * required-view helpers, which fail when a view is missing or has the wrong type. unbind undoes
 * this: it nulls each field, detaches the click listener and drops the target, so calling unbind a
 * second time throws IllegalStateException.
 */
package com.velvarix.xianyang.jfapplication.modules.smartmeter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velvarix.xianyang.jfapplication.R;

public class SmartMeterActivity_ViewBinding<T extends SmartMeterActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back_img view so that unbind can remove its click listener.
   */
  private View view2131165218;

  @UiThread
  public SmartMeterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Looked up once and then cast, because the same view fills backImg and also gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'back'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    view2131165218 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives right after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);
    target.tvCurrentTession = Utils.findRequiredViewAsType(source, R.id.tv_current_tession, "field 'tvCurrentTession'", TextView.class);
    target.tvCurrentElectricity = Utils.findRequiredViewAsType(source, R.id.tv_current_electricity, "field 'tvCurrentElectricity'", TextView.class);
    target.tvCurrentPower = Utils.findRequiredViewAsType(source, R.id.tv_current_power, "field 'tvCurrentPower'", TextView.class);
    target.etRecharge = Utils.findRequiredViewAsType(source, R.id.et_recharge, "field 'etRecharge'", EditText.class);
    target.tvEnsurePay = Utils.findRequiredViewAsType(source, R.id.tv_ensure_pay, "field 'tvEnsurePay'", TextView.class);
    target.plvRefershdata = Utils.findRequiredViewAsType(source, R.id.plv_refershdata, "field 'plvRefershdata'", PullToRefreshScrollView.class);
    target.history_text = Utils.findRequiredViewAsType(source, R.id.history_text, "field 'history_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.backImg = null;
    target.tvCurrentBalance = null;
    target.tvCurrentTession = null;
    target.tvCurrentElectricity = null;
    target.tvCurrentPower = null;
    target.etRecharge = null;
    target.tvEnsurePay = null;
    target.plvRefershdata = null;
    target.history_text = null;

    // Removing the listener keeps the view from holding the activity through the anonymous click
    // handler.
    view2131165218.setOnClickListener(null);
    view2131165218 = null;

    this.target = null;
  }
}
