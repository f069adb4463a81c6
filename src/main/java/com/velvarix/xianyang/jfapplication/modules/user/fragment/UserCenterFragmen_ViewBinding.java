/*
 * Binds the views of a user-center layout to fields of a UserCenterFragmen and releases them
 * again. The constructor must run on the UI thread; it resolves each id inside the source view,
 * checks the view's type and stores it straight into the target's field. unbind nulls those same
 * fields in the same order and then forgets the target. The two lists must stay in step, because a
 * field that is bound but not cleared keeps its view reachable from the fragment after unbind.
 * Since unbind is marked CallSuper, a subclass that overrides it must call this version.
 */
package com.velvarix.xianyang.jfapplication.modules.user.fragment;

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
 * The type parameter T lets this binder accept a subclass of UserCenterFragmen while still writing
 * the fields that class declares.
 */
public class UserCenterFragmen_ViewBinding<T extends UserCenterFragmen> implements Unbinder {
  protected T target;

  @UiThread
  public UserCenterFragmen_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of a different class than the one named, throws at once, so layout
    // and field types must agree; for example, tv_checkupdate must be a TextView.
    target.tvCheckupdate = Utils.findRequiredViewAsType(source, R.id.tv_checkupdate, "field 'tvCheckupdate'", TextView.class);
    target.linCheckupdate = Utils.findRequiredViewAsType(source, R.id.lin_checkupdate, "field 'linCheckupdate'", LinearLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.relCheckupdate = Utils.findRequiredViewAsType(source, R.id.rel_checkupdate, "field 'relCheckupdate'", RelativeLayout.class);
    target.tvBindParenttel = Utils.findRequiredViewAsType(source, R.id.tv_bindParenttel, "field 'tvBindParenttel'", TextView.class);
    target.notifypassword = Utils.findRequiredViewAsType(source, R.id.notify_password_rel, "field 'notifypassword'", RelativeLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.applephonerel = Utils.findRequiredViewAsType(source, R.id.apple_phone_rel, "field 'applephonerel'", RelativeLayout.class);
    target.applefamilyid = Utils.findRequiredViewAsType(source, R.id.apple_family_id_rel, "field 'applefamilyid'", RelativeLayout.class);
    target.bindmailbox = Utils.findRequiredViewAsType(source, R.id.bind_mailbox_rel, "field 'bindmailbox'", RelativeLayout.class);
    target.paymentpipeline = Utils.findRequiredViewAsType(source, R.id.payment_pipeline_rel, "field 'paymentpipeline'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // backImg is bound as a LinearLayout, so both the field in UserCenterFragmen and the back_img
    // element in the layout must be of that type.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.userIdcard = Utils.findRequiredViewAsType(source, R.id.user_idcard, "field 'userIdcard'", ImageView.class);
    target.tvProfessional = Utils.findRequiredViewAsType(source, R.id.tv_professional, "field 'tvProfessional'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.tvLoginout = Utils.findRequiredViewAsType(source, R.id.tv_loginout, "field 'tvLoginout'", TextView.class);
    target.fundsTel = Utils.findRequiredViewAsType(source, R.id.funds_tel, "field 'fundsTel'", LinearLayout.class);
    target.imageTel = Utils.findRequiredViewAsType(source, R.id.image_tel, "field 'imageTel'", ImageView.class);
    target.fundsPTel = Utils.findRequiredViewAsType(source, R.id.funds_p_tel, "field 'fundsPTel'", LinearLayout.class);
    target.imagePTel = Utils.findRequiredViewAsType(source, R.id.image_p_tel, "field 'imagePTel'", ImageView.class);
    target.fundsYx = Utils.findRequiredViewAsType(source, R.id.funds_yx, "field 'fundsYx'", LinearLayout.class);
    target.imageYx = Utils.findRequiredViewAsType(source, R.id.image_yx, "field 'imageYx'", ImageView.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", ImageView.class);
    target.fundsImg = Utils.findRequiredViewAsType(source, R.id.funds_img, "field 'fundsImg'", LinearLayout.class);
    target.lin_logincontent = Utils.findRequiredViewAsType(source, R.id.lin_logincontent, "field 'lin_logincontent'", LinearLayout.class);
    target.lin_select_school = Utils.findRequiredViewAsType(source, R.id.lin_select_school, "field 'lin_select_school'", LinearLayout.class);
    // Several fields take ids with other names: tv_check_school reads R.id.tv_school here,
    // textView reads R.id.textView2 next, and notifypassword reads R.id.notify_password_rel above.
    // When editing the layout, search by id, not by field name.
    target.tv_check_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_check_school'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView'", TextView.class);
    target.relUserHome = Utils.findRequiredViewAsType(source, R.id.rel_user_home, "field 'relUserHome'", RelativeLayout.class);
    target.userHome = Utils.findRequiredViewAsType(source, R.id.user_home, "field 'userHome'", TextView.class);
    target.imageTelHome = Utils.findRequiredViewAsType(source, R.id.image_tel_home, "field 'imageTelHome'", ImageView.class);
    target.appleUserinfo = Utils.findRequiredViewAsType(source, R.id.apple_userinfo, "field 'appleUserinfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice reaches this check and throws, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCheckupdate = null;
    target.linCheckupdate = null;
    target.ivCheck = null;
    target.relCheckupdate = null;
    target.tvBindParenttel = null;
    target.notifypassword = null;
    target.tvEmail = null;
    target.applephonerel = null;
    target.applefamilyid = null;
    target.bindmailbox = null;
    target.paymentpipeline = null;
    target.tvName = null;
    target.backImg = null;
    target.tvNickname = null;
    target.userIdcard = null;
    target.tvProfessional = null;
    target.userPhone = null;
    target.tvLoginout = null;
    target.fundsTel = null;
    target.imageTel = null;
    target.fundsPTel = null;
    target.imagePTel = null;
    target.fundsYx = null;
    target.imageYx = null;
    target.imageHead = null;
    target.fundsImg = null;
    target.lin_logincontent = null;
    target.lin_select_school = null;
    target.tv_check_school = null;
    target.textView = null;
    target.relUserHome = null;
    target.userHome = null;
    target.imageTelHome = null;
    target.appleUserinfo = null;

    // Clearing target last means the null check above guards every later call, and afterward this
    // binder holds no reference to the fragment.
    this.target = null;
  }
}
