/*
 * Connects a password-reset screen's widgets to the fields of a ResetPasswordActivity, or of a
 * subclass, and later releases them. The constructor finds each required view by id under the
 * given source view, casts it to the field's widget type and stores it on the target. unbind sets
 * those same eleven fields to null and drops the target. The constructor must run first, and
 * unbind may run only once, because a second call throws.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;

/**
 * Butter Knife Unbinder for ResetPasswordActivity; the type parameter lets one binding serve
 * subclasses of the activity.
 */
public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  /**
   * The activity being filled. It is null after unbind, which is how unbind detects a repeat call.
   */
  protected T target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception quoting the field text if the id is absent
    // from source or has another widget class, so every view here must exist in the layout.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'et_new_pwd'", EditText.class);
    target.npwdCheckBox = Utils.findRequiredViewAsType(source, R.id.npwd_checkbox, "field 'npwdCheckBox'", CheckBox.class);
    target.et_more_new_old = Utils.findRequiredViewAsType(source, R.id.et_more_new_old, "field 'et_more_new_old'", EditText.class);
    target.tpwdCheckBox = Utils.findRequiredViewAsType(source, R.id.tpwd_checkbox, "field 'tpwdCheckBox'", CheckBox.class);
    target.mtv_modify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'mtv_modify'", TextView.class);
    target.relOldView = Utils.findRequiredViewAsType(source, R.id.rel_old_view, "field 'relOldView'", RelativeLayout.class);
    // The field name mCheckBox does not match its id, opwd_checkbox; the id decides which view is
    // bound.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.opwd_checkbox, "field 'mCheckBox'", CheckBox.class);
    target.et_old_pwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'et_old_pwd'", EditText.class);
    target.rl_old_pwd = Utils.findRequiredViewAsType(source, R.id.rl_old_pwd, "field 'rl_old_pwd'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind lands here and throws instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.backImg = null;
    target.et_new_pwd = null;
    target.npwdCheckBox = null;
    target.et_more_new_old = null;
    target.tpwdCheckBox = null;
    target.mtv_modify = null;
    target.relOldView = null;
    target.mCheckBox = null;
    target.et_old_pwd = null;
    target.rl_old_pwd = null;

    // Dropping the target reference lets the activity be released and marks the binding as spent.
    this.target = null;
  }
}
