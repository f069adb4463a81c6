/*
 * Looks up FoundActivity's views in the source view, stores them in its five fields, and sends
 * taps on back_img and iv_add to target.onClick. unbind clears those fields and both listeners,
 * then target, so a second unbind throws IllegalStateException.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

public class FoundActivity_ViewBinding<T extends FoundActivity> implements Unbinder {
  protected T target;

  /**
   * Views with listeners are kept here so unbind can remove them.
   */
  private View viewBackImg;
  private View viewIvAdd;

  @UiThread
  public FoundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.apartmentItemsTv = Utils.findRequiredViewAsType(source, R.id.apartment_items_tv, "field 'apartmentItemsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    viewBackImg = view;
    // Both clickable views share target.onClick, which has to tell them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fragmentSwzlIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_swzl_indicator, "field 'fragmentSwzlIndicator'", FixedIndicatorView.class);
    target.fragmentSwzlViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_swzl_viewPager, "field 'fragmentSwzlViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.apartmentItemsTv = null;
    target.backImg = null;
    target.fragmentSwzlIndicator = null;
    target.fragmentSwzlViewPager = null;
    target.ivAdd = null;

    // The listeners capture target, so removing them lets go of the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;

    this.target = null;
  }
}
