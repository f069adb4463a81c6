/*
 * Binds a SchoolMangermentFragment's view: three clickable panels and the title text go into its
 * fields. Each panel's tap is passed to the fragment's onClick(View) with the tapped view, so that
 * one method must tell the panels apart by id. unbind nulls the fields, removes all three
 * listeners and can run only once.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;

public class SchoolMangermentFragment_ViewBinding<T extends SchoolMangermentFragment> implements Unbinder {
  protected T target;

  /**
   * The three views are kept apart from the fragment's fields, so unbind can still reach them
   * after those fields are nulled.
   */
  private View viewRelMark;
  private View viewRelRoll;
  private View viewRelSchedule;

  @UiThread
  public SchoolMangermentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each panel is looked up once as a View and then cast, so the same instance receives both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.rel_schedule, "field 'relSchedule' and method 'onClick'");
    target.relSchedule = Utils.castView(view, R.id.rel_schedule, "field 'relSchedule'", RelativeLayout.class);
    viewRelSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on; here p0 is the schedule panel itself, so p0.getId() equals
        // R.id.rel_schedule.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_mark, "field 'relMark' and method 'onClick'");
    target.relMark = Utils.castView(view, R.id.rel_mark, "field 'relMark'", RelativeLayout.class);
    viewRelMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_roll, "field 'relRoll' and method 'onClick'");
    target.relRoll = Utils.castView(view, R.id.rel_roll, "field 'relRoll'", RelativeLayout.class);
    viewRelRoll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relSchedule = null;
    target.relMark = null;
    target.relRoll = null;
    target.tvName = null;

    // The removal order differs from the binding order but has no effect; each removal releases an
    // anonymous listener that holds the fragment.
    viewRelMark.setOnClickListener(null);
    viewRelMark = null;
    viewRelRoll.setOnClickListener(null);
    viewRelRoll = null;
    viewRelSchedule.setOnClickListener(null);
    viewRelSchedule = null;

    this.target = null;
  }
}
