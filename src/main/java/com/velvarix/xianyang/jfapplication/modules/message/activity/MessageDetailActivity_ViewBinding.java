/*
 * Binds a MessageDetailActivity's apartmentItemsTv, back button and three text views, tvTitle,
 * tvTime and tvContent, and sends back-button clicks to the activity's no-argument onClick(). A
 * missing id throws during construction and leaves the later fields unset. unbind() nulls all five
 * fields, detaches the listener and throws if run twice.
 */
package com.velvarix.xianyang.jfapplication.modules.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Only the clickable view is kept here, so unbind() can remove its listener.
   */
  private View viewBackImg;

  @UiThread
  public MessageDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.apartmentItemsTv = Utils.findRequiredViewAsType(source, R.id.apartment_items_tv, "field 'apartmentItemsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    viewBackImg = view;
    // The debouncing listener ignores rapid repeat taps, so one tap calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.apartmentItemsTv = null;
    target.backImg = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;

    this.target = null;
  }
}
