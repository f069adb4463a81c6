/*
 * Fills seventeen fields of FoundAddActivity from the source view and sends taps on back_img,
 * tv_pick_time and tv_submit_sw through DebouncingOnClickListener to the one target.onClick. Those
 * three views are also kept here so unbind can take their listeners off after clearing every
 * field. target is nulled last, which makes a repeated unbind throw.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.widght.NoScrollGridView;

public class FoundAddActivity_ViewBinding<T extends FoundAddActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind, which removes their click listeners.
   */
  private View viewBackImg;
  private View viewTvPickTime;
  private View viewTvSubmitSw;

  /**
   * Must run on the main thread, before the activity reads any field set here.
   */
  @UiThread
  public FoundAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this text when the id is not in the
    // layout; castView then requires a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    viewBackImg = view;
    // The listener captures target, so it keeps the activity reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSwTitle = Utils.findRequiredViewAsType(source, R.id.et_sw_title, "field 'etSwTitle'", EditText.class);
    target.etSwDescribe = Utils.findRequiredViewAsType(source, R.id.et_sw_describe, "field 'etSwDescribe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_pick_time, "field 'tvPickTime' and method 'onClick'");
    target.tvPickTime = Utils.castView(view, R.id.tv_pick_time, "field 'tvPickTime'", TextView.class);
    viewTvPickTime = view;
    // Same onClick as the back button, so the handler must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as an EditText although the name starts with tv, as are the three contact fields
    // below; the layout must declare them as EditText or the cast throws.
    target.tvPickAddress = Utils.findRequiredViewAsType(source, R.id.tv_pick_address, "field 'tvPickAddress'", EditText.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", EditText.class);
    target.tvContactAddress = Utils.findRequiredViewAsType(source, R.id.tv_contact_address, "field 'tvContactAddress'", EditText.class);
    target.tvContactNumber = Utils.findRequiredViewAsType(source, R.id.tv_contact_number, "field 'tvContactNumber'", EditText.class);
    target.etWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'etWechat'", EditText.class);
    target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
    // NoScrollGridView comes from the app's own widget package.
    target.ngPic = Utils.findRequiredViewAsType(source, R.id.ng_pic, "field 'ngPic'", NoScrollGridView.class);
    target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_sw, "field 'tvSubmitSw' and method 'onClick'");
    target.tvSubmitSw = Utils.castView(view, R.id.tv_submit_sw, "field 'tvSubmitSw'", TextView.class);
    viewTvSubmitSw = view;
    // Submit goes through the same debounced onClick, so a second tap arriving before the first is
    // handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTextcount = Utils.findRequiredViewAsType(source, R.id.tv_textcount, "field 'tvTextcount'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.apartmentItemsTv = Utils.findRequiredViewAsType(source, R.id.apartment_items_tv, "field 'apartmentItemsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the activity no longer holds its views after unbind.
    target.backImg = null;
    target.etSwTitle = null;
    target.etSwDescribe = null;
    target.tvPickTime = null;
    target.tvPickAddress = null;
    target.tvContact = null;
    target.tvContactAddress = null;
    target.tvContactNumber = null;
    target.etWechat = null;
    target.etQq = null;
    target.ngPic = null;
    target.tvImgCount = null;
    target.tvSubmitSw = null;
    target.tvTextcount = null;
    target.textView4 = null;
    target.textView3 = null;
    target.apartmentItemsTv = null;

    // Listeners are removed before the fields are nulled, since afterwards nothing would reach
    // these views.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewTvPickTime.setOnClickListener(null);
    viewTvPickTime = null;
    viewTvSubmitSw.setOnClickListener(null);
    viewTvSubmitSw = null;

    // Set last; the check at the top of unbind relies on it.
    this.target = null;
  }
}
