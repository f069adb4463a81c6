/*
 * Binds an OtherExpensesActivity's tab indicator and ViewPager, and wires clicks on the
 * button_back view to the activity's back() method. The back view only gets a listener; it is not
 * stored on the activity. unbind() clears both fields and the listener, and a second call throws.
 */
package com.velvarix.xianyang.jfapplication.modules.otherexpenses.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;
import com.shizhefei.view.indicator.Indicator;

public class OtherExpensesActivity_ViewBinding<T extends OtherExpensesActivity> implements Unbinder {
  protected T target;

  private View viewButtonBack;

  @UiThread
  public OtherExpensesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.indicator = Utils.findRequiredViewAsType(source, R.id.fragment_indicator, "field 'indicator'", Indicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_viewPager, "field 'viewPager'", ViewPager.class);
    // No cast is done because no activity field receives this view; only the listener needs it.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'back'");
    viewButtonBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indicator = null;
    target.viewPager = null;

    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;

    this.target = null;
  }
}
