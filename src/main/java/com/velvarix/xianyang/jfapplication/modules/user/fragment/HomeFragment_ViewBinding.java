/*
 * Wires the views of a home-screen layout into fields of a HomeFragment and clears them again. The
 * constructor looks up each view by resource id inside the given root view and assigns it straight
 * to the target's field, so those fields cannot be private. unbind sets every one of those fields
 * back to null and drops the target, and it works only once per binding.
 */
package com.velvarix.xianyang.jfapplication.modules.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.velvarix.xianyang.jfapplication.R;
import com.jude.rollviewpager.RollPagerView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view is of another type. The
    // quoted field text only feeds that error message.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.mRollViewPager = Utils.findRequiredViewAsType(source, R.id.roll_view_pager, "field 'mRollViewPager'", RollPagerView.class);
    target.payment_layout = Utils.findRequiredViewAsType(source, R.id.payment_layout, "field 'payment_layout'", LinearLayout.class);
    target.other_expenses = Utils.findRequiredViewAsType(source, R.id.other_expenses, "field 'other_expenses'", LinearLayout.class);
    target.smart_meter = Utils.findRequiredViewAsType(source, R.id.smart_meter, "field 'smart_meter'", LinearLayout.class);
    target.collage_news = Utils.findRequiredViewAsType(source, R.id.collage_news, "field 'collage_news'", LinearLayout.class);
    target.students_id = Utils.findRequiredViewAsType(source, R.id.students_id, "field 'students_id'", LinearLayout.class);
    target.ordering = Utils.findRequiredViewAsType(source, R.id.ordering, "field 'ordering'", LinearLayout.class);
    target.laurdry = Utils.findRequiredViewAsType(source, R.id.laurdry, "field 'laurdry'", LinearLayout.class);
    target.school_print = Utils.findRequiredViewAsType(source, R.id.school_print, "field 'school_print'", LinearLayout.class);
    target.dictiondry = Utils.findRequiredViewAsType(source, R.id.dictiondry, "field 'dictiondry'", LinearLayout.class);
    target.express = Utils.findRequiredViewAsType(source, R.id.express, "field 'express'", LinearLayout.class);
    // Field and id names differ here: zhinengjiesuo reads R.id.zhinengjiesuo_iv, so renaming
    // either one requires changing this line.
    target.zhinengjiesuo = Utils.findRequiredViewAsType(source, R.id.zhinengjiesuo_iv, "field 'zhinengjiesuo'", ImageView.class);
    target.zhinengjiesuo_iv1 = Utils.findRequiredViewAsType(source, R.id.zhinengjiesuo_iv1, "field 'zhinengjiesuo_iv1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind reaches this check and throws, because the first call left target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.convenientBanner = null;
    target.mRollViewPager = null;
    target.payment_layout = null;
    target.other_expenses = null;
    target.smart_meter = null;
    target.collage_news = null;
    target.students_id = null;
    target.ordering = null;
    target.laurdry = null;
    target.school_print = null;
    target.dictiondry = null;
    target.express = null;
    target.zhinengjiesuo = null;
    target.zhinengjiesuo_iv1 = null;

    // Dropping target means this binder no longer keeps the fragment reachable if the binder
    // outlives it.
    this.target = null;
  }
}
