/*
 * Connects a CourseTableActivity to its layout: the title, the back button, the scrollable course
 * table panel and the no-data panel go into its fields, and a tap on the back button calls
 * onClick(). unbind nulls the fields, removes the listener and may run only once.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.widght.srcollpanel.ScrollablePanel;

public class CourseTableActivity_ViewBinding<T extends CourseTableActivity> implements Unbinder {
  protected T target;

  /**
   * Remembers the back view so unbind can drop its listener after the activity's field has been
   * cleared.
   */
  private View viewBackImg;

  @UiThread
  public CourseTableActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // One lookup serves both the field and the listener, so a missing back_img is reported for
    // both.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    viewBackImg = view;
    // Debounced: further taps are ignored until the main thread has run the current click, so a
    // quick double tap calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.spCoursetable = Utils.findRequiredViewAsType(source, R.id.sp_coursetable, "field 'spCoursetable'", ScrollablePanel.class);
    target.linnodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'linnodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.backImg = null;
    target.spCoursetable = null;
    target.linnodata = null;

    // Removing the listener stops the view from holding the activity through the anonymous
    // listener class.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;

    this.target = null;
  }
}
