/*
 * Connects the dormitory screen's widgets to the nineteen fields of a UserDormActivity, or of a
 * subclass, and later releases them. The constructor looks up each id under the source view, casts
 * the result to the field's widget type and assigns it. unbind nulls the same fields in the same
 * order, then clears the target. The constructor must precede unbind, and calling unbind twice
 * throws.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;

/**
 * Butter Knife Unbinder whose type parameter allows binding subclasses of UserDormActivity.
 */
public class UserDormActivity_ViewBinding<T extends UserDormActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as used up.
   */
  protected T target;

  @UiThread
  public UserDormActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, raises an exception
    // quoting the field text, so the layout must contain all nineteen ids.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    target.fundsImg1 = Utils.findRequiredViewAsType(source, R.id.funds_img1, "field 'fundsImg1'", ImageView.class);
    target.tvChooseLh = Utils.findRequiredViewAsType(source, R.id.tv_choose_lh, "field 'tvChooseLh'", TextView.class);
    target.tvLh = Utils.findRequiredViewAsType(source, R.id.tv_lh, "field 'tvLh'", TextView.class);
    target.relChooseLh = Utils.findRequiredViewAsType(source, R.id.rel_choose_lh, "field 'relChooseLh'", RelativeLayout.class);
    target.fundsImg2 = Utils.findRequiredViewAsType(source, R.id.funds_img2, "field 'fundsImg2'", ImageView.class);
    target.roomFloor = Utils.findRequiredViewAsType(source, R.id.room_floor, "field 'roomFloor'", TextView.class);
    target.tvLcContnet = Utils.findRequiredViewAsType(source, R.id.tv_lc_contnet, "field 'tvLcContnet'", TextView.class);
    target.relChooseLc = Utils.findRequiredViewAsType(source, R.id.rel_choose_lc, "field 'relChooseLc'", RelativeLayout.class);
    target.fundsImg3 = Utils.findRequiredViewAsType(source, R.id.funds_img3, "field 'fundsImg3'", ImageView.class);
    target.room = Utils.findRequiredViewAsType(source, R.id.room, "field 'room'", TextView.class);
    target.tvRoonnum = Utils.findRequiredViewAsType(source, R.id.tv_roonnum, "field 'tvRoonnum'", TextView.class);
    target.relChooseRoom = Utils.findRequiredViewAsType(source, R.id.rel_choose_room, "field 'relChooseRoom'", RelativeLayout.class);
    target.fundsImg4 = Utils.findRequiredViewAsType(source, R.id.funds_img4, "field 'fundsImg4'", ImageView.class);
    target.berth = Utils.findRequiredViewAsType(source, R.id.berth, "field 'berth'", TextView.class);
    target.relCw = Utils.findRequiredViewAsType(source, R.id.rel_cw, "field 'relCw'", RelativeLayout.class);
    target.tvCw = Utils.findRequiredViewAsType(source, R.id.tv_cw, "field 'tvCw'", TextView.class);
    target.tvRoomtype = Utils.findRequiredViewAsType(source, R.id.tv_roomtype, "field 'tvRoomtype'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise find nothing left to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.backImg = null;
    target.fundsImg1 = null;
    target.tvChooseLh = null;
    target.tvLh = null;
    target.relChooseLh = null;
    target.fundsImg2 = null;
    target.roomFloor = null;
    target.tvLcContnet = null;
    target.relChooseLc = null;
    target.fundsImg3 = null;
    target.room = null;
    target.tvRoonnum = null;
    target.relChooseRoom = null;
    target.fundsImg4 = null;
    target.berth = null;
    target.relCw = null;
    target.tvCw = null;
    target.tvRoomtype = null;

    // Releasing the target lets the activity be garbage-collected once its views are gone.
    this.target = null;
  }
}
