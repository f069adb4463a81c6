/*
 * Lets a signed-in user change their password. Each of the three password fields has a checkbox
 * that switches it between masked and plain text. Tapping the modify button checks the entries in
 * turn, and only a fully valid set reaches requestModifypwd. The entered strings are kept in
 * fields so that requestModifypwd can read them after validation. That method hashes the passwords
 * with MD5util, signs a parameter list, and posts to the app's /updatepassword endpoint, with a
 * loading dialog shown for the length of the call.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.application.JFApplication;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.modules.user.bean.ModifyPwdRequest;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;

import java.util.ArrayList;

public class NotifyPasswordActivity extends BaseActivity {

    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_old_pwd)
    LinearLayout roldpwd;
    @BindView(R.id.et_old_pwd)
    EditText et_old_pwd;
    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;
    @BindView(R.id.et_more_new_old)
    EditText et_more_new_old;
    @BindView(R.id.tv_modify)
    TextView mtv_modify;
    @BindView(R.id.opwd_checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.npwd_checkbox)
    CheckBox npwdCheckBox;
    @BindView(R.id.tpwd_checkbox)
    CheckBox tpwdCheckBox;
    @Override
    protected int getResourcesId() {
        return R.layout.activity_notify_pwd;
    }

    private String oldpwd;
    private String newpwdone;
    private String moreNewOld;
    @Override
    protected void init(Bundle savedInstanceState) {
        JFApplication.getInstance().addActivity(this);
        // Makes the old-password row visible, because every request from this screen sends the
        // current password.
        roldpwd.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // When checked, HideReturnsTransformationMethod shows the old password as plain text, and
        // unchecking masks it again with PasswordTransformationMethod. The two listeners below do
        // the same for the new and confirm fields.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked)
                    et_old_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                else
                    et_old_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
        npwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked)
                    et_new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                else
                    et_new_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
        tpwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked)
                    et_more_new_old.setTransformationMethod(PasswordTransformationMethod.getInstance());
                else
                    et_more_new_old.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
        // The checks run in this order and stop at the first failure with a toast: old empty, new
        // empty, confirm empty, new and confirm differ, then new equals old. For example, old
        // "abc", new "abc" and confirm "abc" pass the match check but stop at the last one with
        // "new password same as old".
        mtv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved to a field rather than a local, because requestModifypwd reads oldpwd,
                // newpwdone and moreNewOld from the fields.
                oldpwd = et_old_pwd.getText().toString();
                if (StringUtils.isEmpty(oldpwd)) {
                    ToastUtils.shortToast(NotifyPasswordActivity.this, "请输入旧密码");
                    return;
                }
                newpwdone = et_new_pwd.getText().toString();
                if (StringUtils.isEmpty(newpwdone)) {
                    ToastUtils.shortToast(NotifyPasswordActivity.this, "请输入新密码");
                    return;
                }
                moreNewOld = et_more_new_old.getText().toString();
                if (StringUtils.isEmpty(moreNewOld)) {
                    ToastUtils.shortToast(NotifyPasswordActivity.this, "请再次输入新密码");
                    return;
                }
                // This is an exact, case-sensitive comparison with no trimming, so "abc" and "abc
                // " count as different.
                if (!newpwdone.equals(moreNewOld)) {
                    ToastUtils.shortToast(NotifyPasswordActivity.this, "两次输入的密码不一致");
                    return;
                }
                if (oldpwd.equals(newpwdone)) {
                    ToastUtils.shortToast(NotifyPasswordActivity.this, "新密码和旧密码相同~");
                    return;
                }


                requestModifypwd();
            }
        });
    }

    /**
     * keylist is used only to compute the sign, while ModifyPwdRequest carries the posted fields.
     * The list takes password and newpassword from newpwdone, and the request takes them from
     * moreNewOld. These are equal, because the click handler returns unless they match.
     */
    private void requestModifypwd () {
        // The keys are listed in alphabetical order: identity, newpassword, oldpassword, password,
        // token. Keep this order when adding a key.
        ArrayList<KeyVauleBean> keylist = new ArrayList<KeyVauleBean>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keylist.add(new KeyVauleBean("newpassword", MD5util.getMd5Value(newpwdone)));
        keylist.add(new KeyVauleBean("oldpassword", MD5util.getMd5Value(oldpwd)));
        keylist.add(new KeyVauleBean("password", MD5util.getMd5Value(newpwdone)));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(this)));
        ModifyPwdRequest modifypwd = new ModifyPwdRequest();
        modifypwd.setIdentity(AppUtils.getIdentity(this));
        modifypwd.setToken(AppUtils.getToken(this));
        modifypwd.setOldpassword(MD5util.getMd5Value(oldpwd));
        modifypwd.setPassword(MD5util.getMd5Value(moreNewOld));
        modifypwd.setNewpassword(MD5util.getMd5Value(moreNewOld));
        modifypwd.setSign(MD5util.signedMD5FromParam(keylist));
        // The body is built by FastJsonTools from the filled request object and posted to the base
        // URL returned by AppUtils plus "/updatepassword".
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/updatepassword", FastJsonTools.getPostRequestParams(modifypwd)
                , new BaseHttpRequestCallback<BaseResultDto>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opened here is closed in both onSuccess and onFailure, so
                        // every completed call clears it.
                        showLoadDialog();
                        checkNetwork();
                    }

                    @Override
                    protected void onSuccess(BaseResultDto baseResultDto) {
                        super.onSuccess(baseResultDto);
                        dismissDialog();
                        // If the result is non-null but checkSingleLogin rejects it, handling
                        // stops here with no toast. A null result skips both checks and only
                        // closes the dialog.
                        if (null != baseResultDto && !checkSingleLogin(baseResultDto.getStatus(),baseResultDto.getMessage())) {
                            return;
                        }
                        // Only status 0 counts as success: it shows the "modified successfully"
                        // toast and finish closes the screen. Any other status leaves the user on
                        // the form with the entered values still in place.
                        if (null != baseResultDto && baseResultDto.getStatus() == 0) {
                            ToastUtils.shortToast(NotifyPasswordActivity.this, "修改成功！");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        dismissDialog();
                    }
                });
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields above to their views in this activity's layout.
        ButterKnife.bind(this);
    }
}
