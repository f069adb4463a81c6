/*
 * Binds the back button, the title text and the map view of a SelectBuildingActivity layout into
 * the activity's fields, and clears them again on unbind. The constructor runs on the main thread
 * with a source view that must contain all three ids. unbind may be called only once.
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
import com.amap.api.maps.MapView;

public class SelectBuildingActivity_ViewBinding<T extends SelectBuildingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectBuildingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.buildingmap = Utils.findRequiredViewAsType(source, R.id.buildingmap, "field 'buildingmap'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backImg = null;
    target.tvName = null;
    target.buildingmap = null;

    this.target = null;
  }
}
