/*
 * Binds the back button, the room type list and the title of a SelectRoomActivity layout into its
 * fields and nulls them on unbind. No click handling is attached here. unbind may run only once.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;

public class SelectRoomActivity_ViewBinding<T extends SelectRoomActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectRoomActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    // Lookups run in order and the first missing id throws, so fields after a failed one stay
    // unset.
    target.lvRoomType = Utils.findRequiredViewAsType(source, R.id.lv_room_type, "field 'lvRoomType'", ListView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backImg = null;
    target.lvRoomType = null;
    target.tvName = null;

    this.target = null;
  }
}
