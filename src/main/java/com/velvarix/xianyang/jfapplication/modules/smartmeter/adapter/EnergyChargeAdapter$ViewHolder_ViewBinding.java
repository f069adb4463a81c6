/*
 * Binds the six view fields of an EnergyChargeAdapter.ViewHolder to views found by id in a row
 * view, and clears them again on unbind. The constructor looks up each id with
 * Utils.findRequiredViewAsType, which fails if a view is missing or has another type and names the
 * field in its message. unbind nulls the same fields and then the stored target, so a second call
 * throws.
 */
package com.velvarix.xianyang.jfapplication.modules.smartmeter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;

public class EnergyChargeAdapter$ViewHolder_ViewBinding<T extends EnergyChargeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EnergyChargeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvJydh = Utils.findRequiredViewAsType(source, R.id.tv_jydh, "field 'tvJydh'", TextView.class);
    target.tvPayway = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'tvPayway'", TextView.class);
    target.tvEnergyMoney = Utils.findRequiredViewAsType(source, R.id.tv_energy_money, "field 'tvEnergyMoney'", TextView.class);
    target.relEnergy = Utils.findRequiredViewAsType(source, R.id.rel_energy, "field 'relEnergy'", RelativeLayout.class);
    target.linitem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linitem'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and a repeat call is an error rather than being
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvJydh = null;
    target.tvPayway = null;
    target.tvEnergyMoney = null;
    target.relEnergy = null;
    target.linitem = null;
    target.tvTime = null;

    this.target = null;
  }
}
