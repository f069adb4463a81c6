/*
 * Screen for setting a new password: it reads identity, type and code from the launching intent
 * and hides the old-password row when type is non-empty. Each password field can switch between
 * masked and plain text. On the confirm tap, the two new-password entries must be non-empty and
 * equal. The MD5 hash of the new password is then posted with identity and code to the
 * updatenewpassword endpoint. The click handler stores both entries in fields that requestResetpwd
 * reads, so the request only runs after validation has filled them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.application.JFApplication;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import com.velvarix.xianyang.jfapplication.modules.user.bean.ModifyPwdRequest;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;

/**
 * Its layout comes from getResourcesId, and its views are filled by ButterKnife in onCreate.
 */
public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_old_pwd)
    LinearLayout rl_old_pwd;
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
    @BindView(R.id.rel_old_view)
    RelativeLayout relOldView;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_notify_pwd;
    }

    /**
     * Both values are copied from intent extras in init; getStringExtra yields null when an extra
     * is absent.
     */
    private String identity, type;

    @Override
    protected void init(Bundle savedInstanceState) {
        JFApplication.getInstance().addActivity(this);
        identity = getIntent().getStringExtra("identity");
        type = getIntent().getStringExtra("type");
        // A null or empty type keeps the old-password row visible; any other value, such as "1",
        // hides it.
        if (!StringUtils.isEmpty(type)) {
            rl_old_pwd.setVisibility(View.GONE);
        } else {
            rl_old_pwd.setVisibility(View.VISIBLE);
        }
        // The rel_old_view block is hidden whatever the type is.
        relOldView.setVisibility(View.GONE);
        tvName.setText("重置密码");
        mtv_modify.setText("重置密码");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The same pattern is used for all three fields: an unchecked box masks the text and a
        // checked box shows it in plain form.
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
        mtv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is kept in a field rather than a local because requestResetpwd reads
                // it after this handler returns.
                newpwdone = et_new_pwd.getText().toString();
                if (StringUtils.isEmpty(newpwdone)) {
                    ToastUtils.shortToast(ResetPasswordActivity.this, "请输入新密码");
                    return;
                }
                moreNewOld = et_more_new_old.getText().toString();
                if (StringUtils.isEmpty(moreNewOld)) {
                    ToastUtils.shortToast(ResetPasswordActivity.this, "请再次输入新密码");
                    return;
                }
                // The comparison is exact and case-sensitive, so "abc1" and "abc1 " count as
                // different and stop the request.
                if (!newpwdone.equals(moreNewOld)) {
                    ToastUtils.shortToast(ResetPasswordActivity.this, "两次输入的密码不一致");
                    return;
                }
                requestResetpwd();
            }
        });
    }

    private void requestResetpwd() {
        ModifyPwdRequest modifypwd = new ModifyPwdRequest();
        modifypwd.setIdentity(identity);
        // moreNewOld equals newpwdone here, since the click handler already checked both; only the
        // hash is sent, never the typed text.
        modifypwd.setPassword(MD5util.getMd5Value(moreNewOld));
        // The code is read from the intent when the request is built, not cached in init.
        modifypwd.setCode(getIntent().getStringExtra("code"));
        // The request object is turned into post parameters by FastJsonTools; the callback runs
        // the loading dialog and the result handling.
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/updatenewpassword", FastJsonTools.getPostRequestParams(modifypwd)
                , new BaseHttpRequestCallback<BaseResultDto>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog shown here is dismissed in both onSuccess and
                        // onFailure, so it does not stay on screen after a reply.
                        showLoadDialog();
                        checkNetwork();
                    }

                    @Override
                    protected void onSuccess(BaseResultDto baseResultDto) {
                        super.onSuccess(baseResultDto);
                        dismissDialog();
                        // If checkSingleLogin returns false for this status and message, handling
                        // stops with no toast and the screen stays open.
                        if (null != baseResultDto && !checkSingleLogin(baseResultDto.getStatus(), baseResultDto.getMessage())) {
                            return;
                        }
                        // Status 0 shows the server message and closes the screen. Any other
                        // status shows the message and leaves the fields for another try. A null
                        // result shows nothing.
                        if (null != baseResultDto && baseResultDto.getStatus() == 0) {
                            ToastUtils.shortToast(ResetPasswordActivity.this, baseResultDto.getMessage());
                            finish();
                        } else if (null != baseResultDto) {
                            ToastUtils.shortToast(ResetPasswordActivity.this, baseResultDto.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        // On failure only the dialog is dismissed; no message is shown here.
                        dismissDialog();
                    }
                });
    }

    /**
     * Both fields are set only by the confirm click handler, and requestResetpwd uses moreNewOld.
     */
    private String newpwdone;
    private String moreNewOld;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills every @BindView field from the inflated layout.
        ButterKnife.bind(this);
    }
}
