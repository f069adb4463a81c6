/*
 * Binds DormarticleActivity's four annotated views. The constructor finds each required view by id
 * in the source view and casts it to the declared type, and unbind sets all four fields and the
 * stored target to null. Calling unbind a second time throws IllegalStateException, because the
 * target is already cleared. Utils.findRequiredViewAsType fails when an id is missing from the
 * layout and names the field in its message.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.widght.NoScrollListView;

public class DormarticleActivity_ViewBinding<T extends DormarticleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DormarticleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.apartmentItemsTv = Utils.findRequiredViewAsType(source, R.id.apartment_items_tv, "field 'apartmentItemsTv'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    target.plvGoods = Utils.findRequiredViewAsType(source, R.id.plv_goods, "field 'plvGoods'", NoScrollListView.class);
    target.tvEnsure = Utils.findRequiredViewAsType(source, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.apartmentItemsTv = null;
    target.backImg = null;
    target.plvGoods = null;
    target.tvEnsure = null;

    this.target = null;
  }
}
