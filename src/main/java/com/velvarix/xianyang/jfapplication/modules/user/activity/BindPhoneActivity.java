/*
 * Binds a mobile number to the current account. The number may arrive prefilled through the "tel"
 * intent extra. A send-code tap trims and validates it and posts to /sendmessage, and a bind tap
 * posts the number plus the typed code to /bindingtel. Both posts carry identity and token from
 * AppUtils and an MD5 sign over a key-value list, sent as POST params built by FastJsonTools. The
 * tel field ties the steps together, and a bind status of 0 toasts success and finishes.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.velvarix.xianyang.jfapplication.modules.user.bean.BindMailResult;
import com.velvarix.xianyang.jfapplication.modules.user.bean.RequestNotDto;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.PatternUtil;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.TimerCounterUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;

import java.util.ArrayList;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Drives tvTelCode, which it is built with in init; only requestCode's success callback starts
     * it.
     */
    private TimerCounterUtils timercounter;
    private int count = 60;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_tel_code)
    TextView tvTelCode;
    @BindView(R.id.tv_findpwd)
    TextView tvFindpwd;
    /**
     * Starts as the "tel" extra, which may be null. Each send-code tap overwrites it with the
     * trimmed field text, even when validation then fails. The bind branch sends this value, not
     * the field's current text.
     */
    private String tel;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_user_bind_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        JFApplication.getInstance().addActivity(this);
        // getStringExtra gives null when the extra is absent, so the field is prefilled only when
        // a number was passed in.
        tel = getIntent().getStringExtra("tel");
        if (tel != null) {
            etTel.setText(tel);
        }
        tvTelCode.setOnClickListener(this);
        tvFindpwd.setOnClickListener(this);
        timercounter = new TimerCounterUtils(60000, 1000, tvTelCode, this);
        // The back control opens LoginActivity with an explicit intent and does not finish this
        // activity.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BindPhoneActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.tv_tel_code:
                // Input is trimmed, so surrounding spaces neither fail PatternUtil nor reach the
                // server. Each failed check shows a toast and returns before requestCode.
                tel = etTel.getText().toString().trim();
                if (StringUtils.isEmpty(tel)) {
                    ToastUtils.shortToast(this, "请输入手机号码");
                    return;
                }
                if (!PatternUtil.isValidMobilePhone(tel)) {
                    ToastUtils.shortToast(this, "请输入正确的手机号码");
                    return;
                }
                requestCode(tel);
                break;
            case R.id.tv_findpwd:
                // Returns the send-code view to its grey, clickable "send code" state before the
                // code is checked, so another code can be requested after this attempt.
                tvTelCode.setTextColor(ContextCompat.getColor(this, R.color.text_grey66));
                tvTelCode.setText("发送验证码");
                tvTelCode.setClickable(true);
                String code = etCode.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.shortToast(this, "请输入验证码");
                } else {
                    {
                        // 绑定：验证码随请求交给服务器校验
                        ArrayList<KeyVauleBean> leylist = new ArrayList<KeyVauleBean>();
                        // The signed list holds identity, tel and token in this order. The DTO
                        // carries the same values plus code, and its sign is the MD5 built from
                        // this list.
                        leylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
                        leylist.add(new KeyVauleBean("tel", tel));
                        leylist.add(new KeyVauleBean("token", AppUtils.getToken(this)));
                        RequestNotDto requestnotedto = new RequestNotDto();
                        requestnotedto.setTel(tel);
                        requestnotedto.setCode(code);
                        requestnotedto.setIdentity(AppUtils.getIdentity(this));
                        requestnotedto.setToken(AppUtils.getToken(this));
                        requestnotedto.setSign(MD5util.signedMD5FromParam(leylist));
                        // Posted to the AppUtils base URL plus /bindingtel, with the reply parsed
                        // as BaseResultDto.
                        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/bindingtel",
                                FastJsonTools.getPostRequestParams(requestnotedto), new BaseHttpRequestCallback<BaseResultDto>() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        // Shows the loading dialog when the request starts; both
                                        // outcomes dismiss it.
                                        showLoadDialog();
                                        checkNetwork();
                                    }

                                    @Override
                                    protected void onSuccess(BaseResultDto bindMailResult) {
                                        super.onSuccess(bindMailResult);
                                        dismissDialog();
                                        // 返回的结果不为空
                                        if (bindMailResult != null) {
                                            // The reply is acted on only when checkSingleLogin
                                            // accepts its status and message.
                                            if (checkSingleLogin(bindMailResult.getStatus(), bindMailResult.getMessage())) {
                                                if (bindMailResult != null) {
                                                    // Status 0 means bound, so it toasts and finishes.
                                                    // Any other status shows the server's message and
                                                    // keeps the screen open.
                                                    if (bindMailResult.getStatus() == 0) {
                                                        ToastUtils.shortToast(BindPhoneActivity.this, "绑定成功");
                                                       finish();
                                                    } else {
                                                        ToastUtils.shortToast(BindPhoneActivity.this, bindMailResult.getMessage());
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String msg) {
                                        super.onFailure(errorCode, msg);
                                        dismissDialog();
                                        // Unlike the code request, a failed bind also tells the
                                        // user with a toast.
                                        ToastUtils.shortToast(BindPhoneActivity.this, "绑定失败，请重新尝试");
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * Requests a code for tel. It signs identity, tel and token in that order, and the DTO carries
     * the same values without a code.
     */
    private void requestCode(String tel) {
        ArrayList<KeyVauleBean> keylist = new ArrayList<KeyVauleBean>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keylist.add(new KeyVauleBean("tel", tel));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(this)));

        RequestNotDto requestnote = new RequestNotDto();
        requestnote.setTel(tel);
        requestnote.setIdentity(AppUtils.getIdentity(this));
        requestnote.setToken(AppUtils.getToken(this));
        requestnote.setSign(MD5util.signedMD5FromParam(keylist));
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/sendmessage",
                FastJsonTools.getPostRequestParams(requestnote), new BaseHttpRequestCallback<BindMailResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only the loading dialog is shown on start; this request does not call
                        // checkNetwork.
                        showLoadDialog();
                    }

                    @Override
                    protected void onSuccess(BindMailResult bindMailResult) {
                        super.onSuccess(bindMailResult);
                        // The reply is not passed through checkSingleLogin. Any non-null reply
                        // with non-null data starts the countdown; otherwise only the dialog
                        // closes.
                        dismissDialog();
                        // 返回的结果不为空
                        if (bindMailResult != null) {
                            {
                                if (bindMailResult.getData() != null) {
                                    timercounter.start();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        // A failed code request just closes the dialog, and the send-code view
                        // stays clickable.
                        dismissDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
