/*
 * Connects LoginActivity's annotated fields to their views and sends clicks on the school row to
 * the activity's onClick. The constructor finds each required view by id and casts it to the
 * field's type, and the click goes through a debouncing listener. unbind clears every field and
 * the listener and may run only once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener it installed.
   */
  private View view2131165368;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.user_edit = Utils.findRequiredViewAsType(source, R.id.user_edit, "field 'user_edit'", EditText.class);
    target.pwd_edit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwd_edit'", EditText.class);
    target.forget_pwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'forget_pwd'", TextView.class);
    target.pwd_checkbox = Utils.findRequiredViewAsType(source, R.id.pwd_checkbox, "field 'pwd_checkbox'", CheckBox.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.input_canacle = Utils.findRequiredViewAsType(source, R.id.input_canacle, "field 'input_canacle'", ImageView.class);
    target.tvChooseSchool = Utils.findRequiredViewAsType(source, R.id.et_choose_school, "field 'tvChooseSchool'", TextView.class);
    target.closeImage = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'closeImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lin_chooseSchool, "method 'onClick'");
    view2131165368 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one burst of taps opens the
    // dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user_edit = null;
    target.pwd_edit = null;
    target.forget_pwd = null;
    target.pwd_checkbox = null;
    target.login = null;
    target.input_canacle = null;
    target.tvChooseSchool = null;
    target.closeImage = null;

    // Detaching the listener drops the listener's reference to target, so the view no longer holds
    // the activity after unbinding.
    view2131165368.setOnClickListener(null);
    view2131165368 = null;

    this.target = null;
  }
}
