/*
 * Binds six views of a BindEmailActivity layout into the activity's fields: back button, title,
 * two text actions and the mail and code inputs. No click handlers are wired here, so any clicks
 * on these views must be set up by the activity itself. The constructor must run after the layout
 * exists, and unbind nulls every field and then target, so a second unbind throws.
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

public class BindEmailActivity_ViewBinding<T extends BindEmailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindEmailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view is not
    // the class named, so all six views are required.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSendMail = Utils.findRequiredViewAsType(source, R.id.tv_send_mail, "field 'tvSendMail'", TextView.class);
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
    target.tvBindMail = Utils.findRequiredViewAsType(source, R.id.tv_bind_mail, "field 'tvBindMail'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backImg = null;
    target.tvName = null;
    target.tvSendMail = null;
    target.etMail = null;
    target.tvBindMail = null;
    target.etCode = null;

    this.target = null;
  }
}
