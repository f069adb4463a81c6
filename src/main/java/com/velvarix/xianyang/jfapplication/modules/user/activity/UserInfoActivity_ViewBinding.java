/*
 * Connects the student-profile screen's widgets to the fifteen fields of a UserInfoActivity, or of
 * a subclass, and later releases them. The constructor resolves each id under the source view,
 * casts it to the field's declared widget class and stores it on the target. unbind nulls every
 * one of those fields and then the target. Construction must come first; a second unbind throws
 * IllegalStateException.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarix.xianyang.jfapplication.R;

/**
 * Butter Knife Unbinder for UserInfoActivity; the bounded type parameter lets subclasses reuse it.
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * The bound activity; set to null by unbind to record that the views were released.
   */
  protected T target;

  @UiThread
  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup: if the id is missing from source or has another widget type, it throws
    // with the quoted field text.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.relSchedule = Utils.findRequiredViewAsType(source, R.id.rel_schedule, "field 'relSchedule'", RelativeLayout.class);
    target.tvCc = Utils.findRequiredViewAsType(source, R.id.tv_cc, "field 'tvCc'", TextView.class);
    target.relCc = Utils.findRequiredViewAsType(source, R.id.rel_cc, "field 'relCc'", RelativeLayout.class);
    target.tvProfessional = Utils.findRequiredViewAsType(source, R.id.tv_professional, "field 'tvProfessional'", TextView.class);
    target.relProfessional = Utils.findRequiredViewAsType(source, R.id.rel_professional, "field 'relProfessional'", RelativeLayout.class);
    target.tvJs = Utils.findRequiredViewAsType(source, R.id.tv_js, "field 'tvJs'", TextView.class);
    target.relClassroom = Utils.findRequiredViewAsType(source, R.id.rel_classroom, "field 'relClassroom'", RelativeLayout.class);
    target.tvBj = Utils.findRequiredViewAsType(source, R.id.tv_bj, "field 'tvBj'", TextView.class);
    target.relClass = Utils.findRequiredViewAsType(source, R.id.rel_class, "field 'relClass'", RelativeLayout.class);
    target.tvBzr = Utils.findRequiredViewAsType(source, R.id.tv_bzr, "field 'tvBzr'", TextView.class);
    target.relBzr = Utils.findRequiredViewAsType(source, R.id.rel_bzr, "field 'relBzr'", RelativeLayout.class);
    target.tvBzrdh = Utils.findRequiredViewAsType(source, R.id.tv_bzrdh, "field 'tvBzrdh'", TextView.class);
    target.relBzrdh = Utils.findRequiredViewAsType(source, R.id.rel_bzrdh, "field 'relBzrdh'", RelativeLayout.class);
    // The field is named back but is bound to the lin_back id, which is what ties it to the
    // layout.
    target.back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'back'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Repeat unbind calls stop here with an exception rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUsername = null;
    target.relSchedule = null;
    target.tvCc = null;
    target.relCc = null;
    target.tvProfessional = null;
    target.relProfessional = null;
    target.tvJs = null;
    target.relClassroom = null;
    target.tvBj = null;
    target.relClass = null;
    target.tvBzr = null;
    target.relBzr = null;
    target.tvBzrdh = null;
    target.relBzrdh = null;
    target.back = null;

    // Clearing the reference last keeps the target usable for the nulling above and then lets the
    // activity be collected.
    this.target = null;
  }
}
