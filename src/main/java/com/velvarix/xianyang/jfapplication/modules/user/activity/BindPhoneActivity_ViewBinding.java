/*
 * Binds six views of a BindPhoneActivity layout into the activity's fields: title, back button,
 * phone and code inputs and two text views. The binding sets no listeners, so click handling for
 * these views lies outside this class. unbind nulls each field and then target, so the activity
 * must not use these fields afterwards, and a second unbind throws.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent or the view has another class, naming the
    // field in its message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvTelCode = Utils.findRequiredViewAsType(source, R.id.tv_tel_code, "field 'tvTelCode'", TextView.class);
    target.tvFindpwd = Utils.findRequiredViewAsType(source, R.id.tv_findpwd, "field 'tvFindpwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Null target marks already-released bindings, so calling unbind twice raises an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.backImg = null;
    target.etTel = null;
    target.etCode = null;
    target.tvTelCode = null;
    target.tvFindpwd = null;

    this.target = null;
  }
}
