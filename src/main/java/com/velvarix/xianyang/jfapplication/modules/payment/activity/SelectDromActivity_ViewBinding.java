/*
 * Connects SelectDromActivity's view fields and back click to the views inside a given source
 * view. The constructor looks up each id, checks its type through ButterKnife's Utils, and throws
 * if a required view is missing or has the wrong class. It keeps the back_img view so its click
 * listener can be removed later. unbind nulls every field and that listener, and may run only once
 * per binding.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.activity;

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

public class SelectDromActivity_ViewBinding<T extends SelectDromActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back_img view so unbind can remove the listener set on it.
   */
  private View view2131165218;

  @UiThread
  public SelectDromActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // back_img is bound as a field and also given a click listener that calls target.back(); the
    // DebouncingOnClickListener filters rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'back'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    view2131165218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvBtnEnsure = Utils.findRequiredViewAsType(source, R.id.tv_btn_ensure, "field 'tvBtnEnsure'", TextView.class);
    target.tvChooseType = Utils.findRequiredViewAsType(source, R.id.tv_choose_type, "field 'tvChooseType'", RelativeLayout.class);
    target.tvChooseLh = Utils.findRequiredViewAsType(source, R.id.tv_choose_lh, "field 'tvChooseLh'", TextView.class);
    target.relChooseLh = Utils.findRequiredViewAsType(source, R.id.rel_choose_lh, "field 'relChooseLh'", RelativeLayout.class);
    target.relChooseLc = Utils.findRequiredViewAsType(source, R.id.rel_choose_lc, "field 'relChooseLc'", RelativeLayout.class);
    target.relChooseRoom = Utils.findRequiredViewAsType(source, R.id.rel_choose_room, "field 'relChooseRoom'", RelativeLayout.class);
    target.relCw = Utils.findRequiredViewAsType(source, R.id.rel_cw, "field 'relCw'", RelativeLayout.class);
    target.tvRoomtype = Utils.findRequiredViewAsType(source, R.id.tv_roomtype, "field 'tvRoomtype'", TextView.class);
    target.tvLh = Utils.findRequiredViewAsType(source, R.id.tv_lh, "field 'tvLh'", TextView.class);
    target.tvLc = Utils.findRequiredViewAsType(source, R.id.tv_lc_contnet, "field 'tvLc'", TextView.class);
    target.tvRoonnum = Utils.findRequiredViewAsType(source, R.id.tv_roonnum, "field 'tvRoonnum'", TextView.class);
    target.roomType = Utils.findRequiredViewAsType(source, R.id.room_type, "field 'roomType'", TextView.class);
    target.tvBednumber = Utils.findRequiredViewAsType(source, R.id.tv_bednumber, "field 'tvBednumber'", TextView.class);
    target.berth = Utils.findRequiredViewAsType(source, R.id.berth, "field 'berth'", TextView.class);
    target.room_text = Utils.findRequiredViewAsType(source, R.id.room, "field 'room_text'", TextView.class);
  }

  /**
   * Nulls target before returning, so a second call finds it null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.backImg = null;
    target.tvBtnEnsure = null;
    target.tvChooseType = null;
    target.tvChooseLh = null;
    target.relChooseLh = null;
    target.relChooseLc = null;
    target.relChooseRoom = null;
    target.relCw = null;
    target.tvRoomtype = null;
    target.tvLh = null;
    target.tvLc = null;
    target.tvRoonnum = null;
    target.roomType = null;
    target.tvBednumber = null;
    target.berth = null;
    target.room_text = null;

    // Removes the back click listener, so the released activity is no longer reachable from that
    // view.
    view2131165218.setOnClickListener(null);
    view2131165218 = null;

    this.target = null;
  }
}
