/*
 * Fills ReceiveFragment's five view fields from an inflated root view and later clears them. The
 * constructor looks up each id and casts the view to the field's type, and it fails if a view is
 * missing or of another type. unbind sets every field to null, which the fragment's request
 * callbacks test for, and it throws if called a second time.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.xianyang.jfapplication.R;

public class ReceiveFragment_ViewBinding<T extends ReceiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReceiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvGqContent = Utils.findRequiredViewAsType(source, R.id.tv_gq_content, "field 'tvGqContent'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.relSgq = Utils.findRequiredViewAsType(source, R.id.rel_sgq, "field 'relSgq'", RelativeLayout.class);
    target.plvSwzl = Utils.findRequiredViewAsType(source, R.id.plv_swzl, "field 'plvSwzl'", PullToRefreshListView.class);
    target.linNodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'linNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so a double unbind is reported instead of
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGqContent = null;
    target.tvDelete = null;
    target.relSgq = null;
    target.plvSwzl = null;
    target.linNodata = null;

    // Clearing target is what lets a repeated unbind be detected.
    this.target = null;
  }
}
