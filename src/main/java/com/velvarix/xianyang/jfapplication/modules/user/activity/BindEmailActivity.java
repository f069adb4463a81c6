/*
 * Lets a signed-in user bind an email address in two network steps: first request a verification
 * code for the address, then submit the address with the typed code. Clicking send checks the
 * field, posts a signed request to "/sendmail", and when the response carries data, stores it in
 * codeMail and starts the countdown on the send button. Clicking bind goes ahead only once
 * codeMail is set and a code has been typed; it then posts to "/bindingmail" and closes the screen
 * on status 0. The mail field links the two steps.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.os.Bundle;
import android.view.View;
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
import com.velvarix.xianyang.jfapplication.modules.user.bean.BindMailRequest;
import com.velvarix.xianyang.jfapplication.modules.user.bean.BindMailResult;
import com.velvarix.xianyang.jfapplication.modules.user.bean.SendEmailRquest;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.PatternUtil;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.TimerCounterUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BindEmailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_send_mail)
    TextView tvSendMail;
    @BindView(R.id.et_mail)
    EditText etMail;
    @BindView(R.id.tv_bind_mail)
    TextView tvBindMail;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * mail is assigned only in the send branch of onClick and is reused by bindMail, so a bind
     * submits the address read at the latest send click, even if the field was edited afterwards.
     */
    private String mail, tel;
    private TimerCounterUtils timerCounterUtils;
    private String codeMail;//不为空即后台已发送邮箱验证码，验证码由后台在绑定时校验
    private String notenumber = "";

    @Override
    protected int getResourcesId() {
        return R.layout.activity_bind_email;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        JFApplication.getInstance().addActivity(this);
        backImg.setOnClickListener(this);
        tvSendMail.setOnClickListener(this);
        tvBindMail.setOnClickListener(this);
        // Built with a 60000 ms total and a 1000 ms step, bound to tvSendMail; it is started only
        // in the success path of sendMail.
        timerCounterUtils = new TimerCounterUtils(60 * 1000L, 1000L, tvSendMail, this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_send_mail://发送邮箱
                mail = etMail.getText().toString();
                // An empty field gets the enter-email toast, and a non-empty address rejected by
                // PatternUtil gets the format toast; in both cases mail has already been
                // overwritten with the new text.
                if (!StringUtils.isEmpty(mail)) {
                    if (PatternUtil.isValidEmail(mail)) {
                        sendMail(mail);
                    } else {
                        ToastUtils.shortToast(this, "邮箱格式错误,请重新输入");
                    }
                } else {
                    ToastUtils.shortToast(this, "请输入邮箱");
                }

                break;
            case R.id.tv_bind_mail://绑定邮箱
                String codestr = etCode.getText().toString();
                // codeMail is set only by a send response that carries data, so binding is refused
                // until a send succeeds; the typed code is never compared with codeMail here.
                if (codeMail != null && !StringUtils.isEmpty(codestr)) {
                    bindMail();
                } else {
                    ToastUtils.shortToast(this, "验证码错误");
                }
                break;
        }

    }

    private void bindMail() {
        // Only email, identity and token go into the signed list; the code is set on the request
        // but is not part of the sign.
        ArrayList<KeyVauleBean> keyList = new ArrayList<>();
        keyList.add(new KeyVauleBean("email", mail));
        keyList.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keyList.add(new KeyVauleBean("token", AppUtils.getToken(this)));
        BindMailRequest bindmail = new BindMailRequest();
        bindmail.setIdentity(AppUtils.getIdentity(this));
        bindmail.setToken(AppUtils.getToken(this));
        bindmail.setEmail(mail);
        bindmail.setCode(etCode.getText().toString());
        bindmail.setSign(MD5util.signedMD5FromParam(keyList));
        HttpRequest.post(AppUtils.getAppBaseUrl(this)+"/bindingmail", FastJsonTools.getPostRequestParams(bindmail), new BaseHttpRequestCallback<BaseResultDto>() {
            @Override
            public void onStart() {
                super.onStart();
                // Each request shows the loading dialog when it starts; every success or failure
                // callback below dismisses it before doing anything else.
                showLoadDialog();
                checkNetwork();
            }

            @Override
            protected void onSuccess(BaseResultDto baseResultDto) {
                super.onSuccess(baseResultDto);
                dismissDialog();
                if (baseResultDto!=null){
                    // When checkSingleLogin returns false, nothing more happens for this response;
                    // the dialog is already gone.
                    if (checkSingleLogin(baseResultDto.getStatus(),baseResultDto.getMessage())){
                        if (baseResultDto!=null){
                            // Status 0 is treated as a successful bind and closes the screen; any
                            // other status leaves the user here with a failure toast.
                            if (baseResultDto.getStatus()==0){
                                finish();
                            }else {
                                ToastUtils.shortToast(BindEmailActivity.this,"绑定失败");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A transport failure only hides the dialog; no message is shown and codeMail
                // keeps its value, so another bind attempt is still allowed.
                dismissDialog();
            }
        });
    }

    private void sendMail(String mail) {
        ArrayList<KeyVauleBean> codemaillist = new ArrayList<>();
        codemaillist.add(new KeyVauleBean("email", mail));
        codemaillist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        codemaillist.add(new KeyVauleBean("token", AppUtils.getToken(this)));
        SendEmailRquest sendrequest = new SendEmailRquest();
        sendrequest.setIdentity(AppUtils.getIdentity(this));
        sendrequest.setToken(AppUtils.getToken(this));
        sendrequest.setEmail(mail);
        sendrequest.setSign(MD5util.signedMD5FromParam(codemaillist));
        HttpRequest.post(AppUtils.getAppBaseUrl(this)+"/sendmail", FastJsonTools.getPostRequestParams(sendrequest), new BaseHttpRequestCallback<BindMailResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
                checkNetwork();
            }

            @Override
            protected void onSuccess(BindMailResult bindMailResult) {
                super.onSuccess(bindMailResult);
                dismissDialog();
                if (bindMailResult != null) {
                    if (checkSingleLogin(bindMailResult.getStatus(), bindMailResult.getMessage())) {
                        if (bindMailResult != null && bindMailResult.getData() != null) {
                            // A response whose data is null leaves codeMail as it was and starts
                            // no countdown, so a value from an earlier send still enables binding.
                            codeMail = bindMailResult.getData();
                            timerCounterUtils.start();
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
        // The check avoids unregistering a subscriber that was never registered; this class itself
        // contains no register call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
