/*
 * Connects the six views of a parent-phone binding screen to fields on the given activity, then
 * clears them again. The constructor looks up each view by id under the source view and casts it.
 * unbind() sets every field back to null and drops the activity reference.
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

public class BindParentPhoneActivity_ViewBinding<T extends BindParentPhoneActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind(), which uses null to mark the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public BindParentPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing under source or the view is not the stated type; the
    // quoted text names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    target.etTelParent = Utils.findRequiredViewAsType(source, R.id.et_tel_parent, "field 'etTelParent'", EditText.class);
    target.etYanCode = Utils.findRequiredViewAsType(source, R.id.et_yan_code, "field 'etYanCode'", EditText.class);
    target.tvYanCode = Utils.findRequiredViewAsType(source, R.id.tv_yan_code, "field 'tvYanCode'", TextView.class);
    target.tvBindParent = Utils.findRequiredViewAsType(source, R.id.tv_bind_parent, "field 'tvBindParent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.backImg = null;
    target.etTelParent = null;
    target.etYanCode = null;
    target.tvYanCode = null;
    target.tvBindParent = null;

    // Clearing the reference is what lets the guard above catch a repeated call.
    this.target = null;
  }
}
