/*
 * Binds a NotReceiveFragment's views: two text views, a relative layout, a pull-to-refresh list
 * and the linNodata layout. Three of them, tvGqContent, tvDelete and relSgq, share one handler,
 * target.onClick(View). That handler receives the clicked view, so the fragment can tell the three
 * apart by id. unbind() nulls every bound field and detaches the three listeners, and a second
 * call throws.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NotReceiveFragment_ViewBinding<T extends NotReceiveFragment> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, held only so unbind() can clear its listener.
   */
  private View viewTvGqContent;
  private View viewTvDelete;
  private View viewRelSgq;

  @UiThread
  public NotReceiveFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_gq_content, "field 'tvGqContent' and method 'onClick'");
    target.tvGqContent = Utils.castView(view, R.id.tv_gq_content, "field 'tvGqContent'", TextView.class);
    viewTvGqContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, so one onClick(View) in the fragment serves all three
        // bindings.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_sgq, "field 'relSgq' and method 'onClick'");
    target.relSgq = Utils.castView(view, R.id.rel_sgq, "field 'relSgq'", RelativeLayout.class);
    viewRelSgq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step, and a missing id or a wrong
    // type throws.
    target.plvSwzl = Utils.findRequiredViewAsType(source, R.id.plv_swzl, "field 'plvSwzl'", PullToRefreshListView.class);
    target.linNodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'linNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGqContent = null;
    target.tvDelete = null;
    target.relSgq = null;
    target.plvSwzl = null;
    target.linNodata = null;

    // Removing the listeners drops the anonymous classes' reference to target, so these views no
    // longer point at the fragment.
    viewTvGqContent.setOnClickListener(null);
    viewTvGqContent = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewRelSgq.setOnClickListener(null);
    viewRelSgq = null;

    this.target = null;
  }
}
