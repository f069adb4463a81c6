/*
 * Lets the user attach a parent's mobile number in two steps. A send-code tap validates the number
 * with PatternUtil and posts it to /sendmessage; a reply that carries data starts
 * timerCounterUtils on the send-code view. A bind tap then posts the stored number and the typed
 * code to /bindinghometel. Both requests carry identity and token from AppUtils plus an MD5 sign
 * over a key-value list, and FastJsonTools turns each DTO into POST params. The tel field links
 * the two steps, and a bind reply with status 0 shows a success toast and closes the screen.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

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
import com.velvarix.xianyang.jfapplication.modules.user.bean.BindTelParentDto;
import com.velvarix.xianyang.jfapplication.modules.user.bean.RequestNotDto;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.PatternUtil;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.TimerCounterUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;

import java.util.ArrayList;

public class BindParentPhoneActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.et_tel_parent)
    EditText etTelParent;
    @BindView(R.id.et_yan_code)
    EditText etYanCode;
    @BindView(R.id.tv_yan_code)
    TextView tvYanCode;
    @BindView(R.id.tv_bind_parent)
    TextView tvBindParent;
    /**
     * Drives the send-code TextView it is built with in init, using 60000 and 1000; only
     * requestCode's success callback starts it.
     */
    private TimerCounterUtils timerCounterUtils;
    /**
     * Set from the phone field on every send-code tap, even one that validation then rejects; the
     * bind branch sends this value rather than re-reading the field.
     */
    private String tel;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_bind_parent_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        JFApplication.getInstance().addActivity(this);
        tvYanCode.setOnClickListener(this);
        tvBindParent.setOnClickListener(this);
        backImg.setOnClickListener(this);
        // Built here, not at the field declaration, because it needs the bound tvYanCode.
        timerCounterUtils = new TimerCounterUtils(60000, 1000, tvYanCode, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views; they stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_yan_code:
                // Empty input and numbers PatternUtil rejects each get their own toast. Only a
                // number that passes both checks reaches requestCode.
                tel = etTelParent.getText().toString();
                if (StringUtils.isEmpty(tel)) {
                    ToastUtils.shortToast(this, "请输入手机号码");
                } else {
                    if (!PatternUtil.isValidMobilePhone(tel)) {
                        ToastUtils.shortToast(this, "请输入正确的手机号码");
                    } else {
                        requestCode(tel);
                    }
                }
                break;
            case R.id.tv_bind_parent:
                // Puts the send-code view back to its grey, clickable "send code" state before the
                // code is checked, so a new code can be requested whether or not this bind goes
                // through.
                tvYanCode.setTextColor(ContextCompat.getColor(this, R.color.text_grey66));
                tvYanCode.setText("发送验证码");
                tvYanCode.setClickable(true);
                String code = etYanCode.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.shortToast(this, "请输入验证码");
                } else {
                    {
                        //绑定：验证码随请求交给服务器校验
                        ArrayList<KeyVauleBean> leylist = new ArrayList<KeyVauleBean>();
                        // The signed list holds hometel, identity and token in this order. The DTO
                        // carries the same values plus code, and its sign is the MD5 built from
                        // this list.
                        leylist.add(new KeyVauleBean("hometel", tel));
                        leylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
                        leylist.add(new KeyVauleBean("token", AppUtils.getToken(this)));

                        BindTelParentDto requestnotedto = new BindTelParentDto();
                        requestnotedto.setHometel(tel);
                        requestnotedto.setCode(code);
                        requestnotedto.setIdentity(AppUtils.getIdentity(this));
                        requestnotedto.setToken(AppUtils.getToken(this));
                        requestnotedto.setSign(MD5util.signedMD5FromParam(leylist));
                        // Posted to the AppUtils base URL plus /bindinghometel, with the reply
                        // parsed as BaseResultDto.
                        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/bindinghometel",
                                FastJsonTools.getPostRequestParams(requestnotedto), new BaseHttpRequestCallback<BaseResultDto>() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        // The loading dialog opens when the request starts, and
                                        // both onSuccess and onFailure dismiss it.
                                        showLoadDialog();
                                        checkNetwork();
                                    }

                                    @Override
                                    protected void onSuccess(BaseResultDto baseResultDto) {
                                        super.onSuccess(baseResultDto);
                                        dismissDialog();
                                        if (baseResultDto != null) {
                                            // The result is read further only when
                                            // checkSingleLogin accepts the returned status and
                                            // message.
                                            if (checkSingleLogin(baseResultDto.getStatus(), baseResultDto.getMessage())) {
                                                // 返回的结果不为空
                                                if (baseResultDto != null) {
                                                    // Status 0 counts as bound, so it toasts and
                                                    // finishes. Any other status shows the server's
                                                    // message and keeps the screen open for another try.
                                                    if (baseResultDto.getStatus() == 0) {
                                                        ToastUtils.shortToast(BindParentPhoneActivity.this, "绑定成功");
                                                        finish();
                                                    } else {
                                                        ToastUtils.shortToast(BindParentPhoneActivity.this, baseResultDto.getMessage());
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String msg) {
                                        super.onFailure(errorCode, msg);
                                        // A failed request only closes the dialog; no message is
                                        // shown.
                                        dismissDialog();
                                    }
                                });
                    }
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks the server to send a code to tel. The signed list holds identity, tel and token in that
     * order, and the DTO gets the same three values but no code.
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
                        showLoadDialog();
                        checkNetwork();
                    }

                    @Override
                    protected void onSuccess(BindMailResult bindMailResult) {
                        super.onSuccess(bindMailResult);
                        dismissDialog();
                        if (bindMailResult != null) {
                            if (checkSingleLogin(bindMailResult.getStatus(), bindMailResult.getMessage())) {
                                // 返回的结果不为空
                                if (bindMailResult != null) {
                                    // The countdown starts only when the reply passes
                                    // checkSingleLogin and carries non-null data; otherwise the
                                    // timer is not started.
                                    if (bindMailResult.getData() != null) {
                                        timerCounterUtils.start();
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
}
