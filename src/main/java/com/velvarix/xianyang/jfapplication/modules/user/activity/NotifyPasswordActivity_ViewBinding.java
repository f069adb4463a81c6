/*
 * Binds ten views of a NotifyPasswordActivity layout into the activity's fields: back button,
 * title, a container, three password inputs, a modify action and three check boxes. The binding
 * sets no listeners, so any behaviour these views need, such as reacting to the check boxes, must
 * be wired by the activity. unbind nulls each of the ten fields and then target, and it throws if
 * run a second time.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;

public class NotifyPasswordActivity_ViewBinding<T extends NotifyPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NotifyPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The field named roldpwd is bound to the id rl_old_pwd and typed as LinearLayout. A layout
    // that changes that view's class breaks this cast at bind time.
    target.roldpwd = Utils.findRequiredViewAsType(source, R.id.rl_old_pwd, "field 'roldpwd'", LinearLayout.class);
    target.et_old_pwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'et_old_pwd'", EditText.class);
    target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'et_new_pwd'", EditText.class);
    target.et_more_new_old = Utils.findRequiredViewAsType(source, R.id.et_more_new_old, "field 'et_more_new_old'", EditText.class);
    target.mtv_modify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'mtv_modify'", TextView.class);
    // The three check boxes come from ids opwd_checkbox, npwd_checkbox and tpwd_checkbox, matching
    // one box to each of the three password inputs above by order.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.opwd_checkbox, "field 'mCheckBox'", CheckBox.class);
    target.npwdCheckBox = Utils.findRequiredViewAsType(source, R.id.npwd_checkbox, "field 'npwdCheckBox'", CheckBox.class);
    target.tpwdCheckBox = Utils.findRequiredViewAsType(source, R.id.tpwd_checkbox, "field 'tpwdCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows the bindings were already released, so a repeated unbind throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backImg = null;
    target.tvName = null;
    target.roldpwd = null;
    target.et_old_pwd = null;
    target.et_new_pwd = null;
    target.et_more_new_old = null;
    target.mtv_modify = null;
    target.mCheckBox = null;
    target.npwdCheckBox = null;
    target.tpwdCheckBox = null;

    this.target = null;
  }
}
