/*
 * Binds a MessageFragment's pflMsg pull-to-refresh list, the tvName text view and a back button,
 * and sends the back button's clicks to the fragment's no-argument onClick(). Here the back button
 * is an ImageView rather than a layout. unbind() nulls the three fields and removes the listener,
 * and calling it a second time throws.
 */
package com.velvarix.xianyang.jfapplication.modules.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  private View viewBackImg;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pflMsg = Utils.findRequiredViewAsType(source, R.id.pfl_msg, "field 'pflMsg'", PullToRefreshListView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    // castView throws if back_img in this layout is not an ImageView.
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pflMsg = null;
    target.tvName = null;
    target.backImg = null;

    // Removing the listener ends the view's reference to the fragment through the captured target.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;

    this.target = null;
  }
}
