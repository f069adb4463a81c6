/*
 * Fills the two RelativeLayout fields declared on PaymentAdapter from a source view and clears
 * them on unbind. Lookups throw when an id is missing or has the wrong type, and unbind nulls both
 * fields and then its target.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;

public class PaymentAdapter_ViewBinding<T extends PaymentAdapter> implements Unbinder {
  protected T target;

  @UiThread
  public PaymentAdapter_ViewBinding(T target, View source) {
    this.target = target;

    target.selectAddRel = Utils.findRequiredViewAsType(source, R.id.select_add_rel, "field 'selectAddRel'", RelativeLayout.class);
    target.dormarticleAddRel = Utils.findRequiredViewAsType(source, R.id.dormarticle_add_rel, "field 'dormarticleAddRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectAddRel = null;
    target.dormarticleAddRel = null;

    this.target = null;
  }
}
