/*
 * Runs the forgot-password step: the user enters a phone number or email, taps send to request a
 * verification code, then taps next to open ResetPasswordActivity. onClick picks one of two POST
 * requests by which pattern the input matches. On status 0 the request's success callback stores
 * the response data in code and starts a countdown on the send button. The next tap proceeds only
 * after some request has stored a code and the code box is non-empty; it forwards the typed code
 * and the intent's identity.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.application.JFApplication;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.modules.user.bean.BindMailResult;
import com.velvarix.xianyang.jfapplication.modules.user.bean.RequestNotDto;
import com.velvarix.xianyang.jfapplication.modules.user.bean.SendEmailRquest;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.PatternUtil;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.TimerCounterUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;

/**
 * 找回密码页面
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.et_tel_or_email)
    EditText etTelOrEmail;
    @BindView(R.id.et_code_forget)
    EditText etCodeForget;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_find_pwd)
    TextView tvFindPwd;
    /**
     * Holds the input read on the latest send tap; both request methods read it, so it is set
     * before either is called.
     */
    private String telmail;
    /**
     * Stays null until a request succeeds with status 0. The next-step check reads null as no code
     * having been sent.
     */
    private String code;
    /**
     * Read from the launching intent's identity extra and passed unchanged to both requests and
     * the next screen, so it is null there if the extra is missing.
     */
    private String identity;
    private String notenumber = "";
    /**
     * Built in init with a 60000 ms total and a 1000 ms tick, so 60 ticks, on tvSendCode; only the
     * success callbacks start it.
     */
    private TimerCounterUtils timerCounterUtils;

    @OnClick(R.id.back_img) void back(){ onBackPressed();}

    @Override
    protected int getResourcesId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        JFApplication.getInstance().addActivity(this);
        identity = getIntent().getStringExtra("identity");
        tvSendCode.setOnClickListener(this) ;
        tvFindPwd.setOnClickListener(this) ;
        //60s后才能点击
        timerCounterUtils = new TimerCounterUtils(60 * 1000, 1000, tvSendCode, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_send_code:
                //发送验证码
                telmail = etTelOrEmail.getText().toString();
                // Empty input shows a prompt and sends no request.
                if (StringUtils.isEmpty(telmail)){
                    ToastUtils.shortToast(FindPwdActivity.this,"请输入手机号或者邮箱");
                }else if (PatternUtil.isValidMobilePhone(telmail) || PatternUtil.isValidEmail(telmail)){
                    //当手机号符合时，发送手机验证码，当邮箱符合时，发送邮箱验证码
                    if (PatternUtil.isValidMobilePhone(telmail)){
                        // Phone is tested before email, so input matching both patterns gets the
                        // SMS request.
                        requestNoteFromTel();
                    }else if (PatternUtil.isValidEmail(telmail)){
                        requestNoteFromEmail();
                    }
                }else {
                    // Non-empty input matching neither pattern is rejected without a request.
                    ToastUtils.shortToast(FindPwdActivity.this,"请输入正确的手机号或者邮箱");

                }
                break;
            case R.id.tv_find_pwd:
                String inputCode = etCodeForget.getText().toString();
                // Both conditions are checked. For example, before any send succeeds, code is
                // null, so typing digits still shows the error toast.
                if (code == null || StringUtils.isEmpty(inputCode)){
                    ToastUtils.shortToast(FindPwdActivity.this,"验证码错误");
                    break;
                }
                //下一步，重置密码
                Intent intent = new Intent();
                intent.setClass(FindPwdActivity.this,ResetPasswordActivity.class);
                intent.putExtra("identity",identity);
                // Tags the next screen's request under key type with the value forget.
                intent.putExtra("type","forget");
                intent.putExtra("code",inputCode);
                startActivity(intent);
                // Finishing here means pressing back on the reset screen does not return to this
                // screen.
                finish();
                break;
        }
    }
    //发送邮箱验证码
    private void requestNoteFromEmail() {
        SendEmailRquest sendEmailRquest = new SendEmailRquest();
        sendEmailRquest.setIdentity(identity);
        sendEmailRquest.setEmail(telmail);
        // Posts the serialized email bean to the base URL plus /sendmailrel; the callback below
        // parses the reply as BindMailResult.
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/sendmailrel", FastJsonTools.getPostRequestParams(sendEmailRquest), new BaseHttpRequestCallback<BindMailResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
                checkNetwork();
            }

            @Override
            protected void onSuccess(BindMailResult bindEmailResult) {
                super.onSuccess(bindEmailResult);
                dismissDialog();
                if (bindEmailResult != null) {
                    // The status is examined only when checkSingleLogin returns true for this
                    // status and message.
                    if (checkSingleLogin(bindEmailResult.getStatus(), bindEmailResult.getMessage())) {
                        if (bindEmailResult != null) {
                            // Only status 0 counts as sent. Other statuses show nothing in this
                            // email path, unlike the phone path below.
                            if (bindEmailResult.getStatus() == 0) {
                                code = bindEmailResult.getData();
                                ToastUtils.shortToast(FindPwdActivity.this, "验证码已发送");
                                //文字修改60秒后重新发送，同时不可点击
                                timerCounterUtils.start();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // On failure the dialog closes, code keeps its previous value and the timer is not
                // started, so send can be tapped again.
                dismissDialog();
            }
        });
    }

    //发送手机验证码
    private void requestNoteFromTel() {
        RequestNotDto notDto = new RequestNotDto();
        notDto.setIdentity(identity);
        notDto.setTel(telmail);
        // Same flow as the email request, but it posts a RequestNotDto with the phone number to
        // /sendmessagerel.
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/sendmessagerel", FastJsonTools.getPostRequestParams(notDto), new BaseHttpRequestCallback<BindMailResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
                checkNetwork();
            }

            @Override
            protected void onSuccess(BindMailResult bindEmailResult) {
                super.onSuccess(bindEmailResult);
                dismissDialog();
                if (bindEmailResult != null) {
                    if (checkSingleLogin(bindEmailResult.getStatus(), bindEmailResult.getMessage())) {
                        if (bindEmailResult != null) {
                            if (bindEmailResult.getStatus() == 0){
                                code = bindEmailResult.getData();
                                //文字修改60秒后重新发送，同时不可点击
                                timerCounterUtils.start();
                            }else {
                                // A non-zero status shows the server's message. A successful SMS
                                // send shows no toast here, unlike the email path.
                                ToastUtils.shortToast(FindPwdActivity.this,bindEmailResult.getMessage());
                            }
                        }
                    }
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
    protected void onDestroy() {
        super.onDestroy();
    }
}
