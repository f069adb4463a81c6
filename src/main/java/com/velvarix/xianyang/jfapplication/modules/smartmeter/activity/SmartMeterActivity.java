package com.velvarix.xianyang.jfapplication.modules.smartmeter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.application.JFApplication;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.EventBusBaseDto;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.base.RequeseBase;
import com.velvarix.xianyang.jfapplication.modules.smartmeter.bean.BaseSmartmeter;
import com.velvarix.xianyang.jfapplication.modules.smartmeter.bean.DomainDto;
import com.velvarix.xianyang.jfapplication.modules.smartmeter.bean.MeterIdResult;
import com.velvarix.xianyang.jfapplication.modules.smartmeter.bean.RequestCurrentItemBean;
import com.velvarix.xianyang.jfapplication.modules.smartmeter.bean.RequestDomain;
import com.velvarix.xianyang.jfapplication.modules.smartmeter.bean.SmartmeterResult;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;
import com.velvarix.xianyang.jfapplication.utils.UnicodeUtils;
import com.velvarix.xianyang.jfapplication.widght.PayDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 智能电表
 */
public class SmartMeterActivity extends BaseActivity {
    /**
     * ButterKnife fills these view fields when onCreate calls ButterKnife.bind; code that touches
     * them must run after that bind.
     */
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.history_text)
    TextView history_text;
    @BindView(R.id.tv_current_balance)
    TextView tvCurrentBalance;
    @BindView(R.id.tv_current_tession)
    TextView tvCurrentTession;
    @BindView(R.id.tv_current_electricity)
    TextView tvCurrentElectricity;
    @BindView(R.id.tv_current_power)
    TextView tvCurrentPower;
    @BindView(R.id.et_recharge)
    EditText etRecharge;
    @BindView(R.id.tv_ensure_pay)
    TextView tvEnsurePay;
    /**
     * Pull-to-refresh container; its spinner is stopped only by refreshFinish, on an EventBus
     * event whose code is 1.
     */
    @BindView(R.id.plv_refershdata)
    PullToRefreshScrollView plvRefershdata;
    //账户余额
    private String account = "0";
    //电压
    private String tension = "";
    //电流
    private String electricity = "";
    //功率
    private String power = "";

    /**
     * Host name of the meter service, filled by requestNoRequestMemterId; every readmeter, getinfo
     * and Query URL is built from it, so it must be set before any of those calls run.
     */
    private String domain = "";

    //账户余额的绑定数据ID
    private String queryId = "";
    /**
     * Signed Query request for the balance, rebuilt on every readAccount attempt from the current
     * queryId.
     */
    private RequestCurrentItemBean requestAccountValue;
    /**
     * Balance polling budget, reset to 6 by requestCurrentItem; readAccount decrements before
     * checking, so at most five Query posts are made (5, 4, 3, 2, 1 post; 0 stops).
     */
    private int requestAcountCount = 6;
    //电压的绑定数据ID
    private String tentionqueeryId = "";
    /**
     * Signed Query request for voltage, rebuilt on every requestTETIONData attempt from
     * tentionqueeryId.
     */
    private RequestCurrentItemBean requestTentionValue;
    /**
     * Voltage polling budget, reset to 7 by requestCurrentItem; requestTETIONData decrements first
     * and posts only while it stays above 0, giving at most six posts.
     */
    private int requestTentionCount = 7;
    //电流的绑定数据ID
    private String queryIdEelectricity = "";
    /**
     * Signed Query request for current, built once in requestElectricity's success handler and
     * reused by every retry of requestElectricityData.
     */
    private RequestCurrentItemBean requestElectricityValue;
    /**
     * Current polling budget with the same rule as voltage: reset to 7, decremented first, at most
     * six posts.
     */
    private int requestElectricityCount = 7;
    //功率的绑定数据ID
    private String queryIdPower = "";
    /**
     * Signed Query request for power, built once in requestPower's success handler and reused by
     * every retry of requestPowerData.
     */
    private RequestCurrentItemBean requestpowerValue;
    /**
     * Power polling budget: reset to 7, decremented first, at most six posts.
     */
    private int requestPowerCount = 7;

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Payment dialog, created in queryAccount once the top-up poll succeeds; each successful
     * top-up replaces it with a new instance.
     */
    private PayDialog payDialog;
    /**
     * Text of the recharge field, captured on the pay button click; queryAccount reads it to build
     * the amount, and the payment broadcast receiver checks it before refreshing.
     */
    private String czMoney;
    /**
     * Time-based query ID of the current top-up, set by updateAccount and reused by queryAccount
     * and the payment signature; starting a new top-up replaces the ID that any pending poll uses.
     */
    private String chargid = "";
    /**
     * Top-up polling budget, reset to 7 in updateAccount; queryAccount decrements before checking,
     * so at most six Query posts are made.
     */
    private int requestChargeCount = 7;
    /**
     * Meter ID sent with every meter command; pull-to-refresh calls requestUserMeter only when
     * this is empty, otherwise it reloads directly.
     */
    private String memterId = "000000381447";

    /**
     * Local broadcast manager and payment receiver, both created in init; the receiver is
     * unregistered in onDestroy.
     */
    private LocalBroadcastManager lbm;
    private BroadcastReceiver receiver;
    @OnClick(R.id.back_img)
    void back() {
        finish();
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_smart_meter;
    }

    /**
     * Registers for EventBus events, guarded so a repeated call does not register twice. It then
     * wires the input and button listeners, starts the first load with the loading dialog shown,
     * and listens for the local payment-success broadcast.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        JFApplication.getInstance().addActivity(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        addListener();
        initMeterData();
        /**注册广播*/
        lbm = LocalBroadcastManager.getInstance(this);
        // On a payment-success broadcast, reruns the chain from requestCurrentItem so the new
        // balance shows. czMoney is empty when the pay button was never pressed or was pressed
        // with an empty field; in that case only a toast appears.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!StringUtils.isEmpty(czMoney)) {
                    requestCurrentItem();
                } else {
                    ToastUtils.shortToast(SmartMeterActivity.this, "获取充值金额失败");
                }
            }
        };
        // 绑定Action：com.wechatpay.sucessful
        lbm.registerReceiver(receiver, new IntentFilter("com.wechatpay.sucessful"));
    }

    /**
     * 结束刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFinish(EventBusBaseDto eventBus) {
        // Null events and codes other than 1 are ignored, leaving the pull-to-refresh spinner
        // running.
        if (eventBus != null) {
            if (eventBus.getCode() == 1) {
                plvRefershdata.onRefreshComplete();
            }
        }
    }

    /**
     * Enables pull-from-top refresh and starts the first load behind the loading dialog; the
     * dialog is hidden later by whichever step ends the chain or fails.
     */
    private void initMeterData() {
        plvRefershdata.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        plvRefershdata.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With a known meter ID, reloads from requestCurrentItem using the domain resolved
                // earlier. With no ID, requestUserMeter fetches one and then resolves the domain
                // again before loading.
                if (!StringUtils.isEmpty(memterId)) {
                    requestPagerAllData();
                } else {
                    requestUserMeter();
                }
            }
        });
        showLoadDialog();
        requestNoRequestMemterId();
    }

    /**
     * 从互联网获取ip
     */
    private void requestNoRequestMemterId() {

        // The signing list and the request bean hold the same two values; keep them in step
        // whenever either one changes.
        ArrayList<KeyVauleBean> paramslist = new ArrayList<>();
        paramslist.add(new KeyVauleBean("Appid", "YOUR_APP_ID"));
        paramslist.add(new KeyVauleBean("CompanyName", "陕西服装工程学院"));

        RequestDomain requestDomain = new RequestDomain();
        requestDomain.setAppid("YOUR_APP_ID");
        requestDomain.setCompanyName("陕西服装工程学院");
        requestDomain.setSigned(MD5util.ParamMD5Value(paramslist, false));

        // Domain lookup; success with a non-empty domain name starts the reading chain. A missing
        // unit list or an empty name does nothing further.
        HttpRequest.post("http://service.meter-api.example/api/getip.aspx", FastJsonTools.getPostRequestParams(requestDomain), new BaseHttpRequestCallback<DomainDto>() {

            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
            }

            @Override
            public void onSuccess(DomainDto domainDto) {
                super.onSuccess(domainDto);
                if (domainDto != null && domainDto.getUnitList() != null) {
                    domain = domainDto.getUnitList().getDomainName();
                    if (!StringUtils.isEmpty(domain)) {
                        requestPagerAllData();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                ToastUtils.shortToast(SmartMeterActivity.this, "请求失败，请稍后重试~");
            }
        });
    }

    /**
     * 获取用户绑定的电表
     */
    private void requestUserMeter() {
        // Signs identity and token with signedMD5FromParam, a different signer from the one the
        // meter calls use, and posts to the app's own base URL rather than to domain.
        ArrayList<KeyVauleBean> keylists = new ArrayList<>();
        keylists.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keylists.add(new KeyVauleBean("token", AppUtils.getToken(this)));

        RequeseBase requeseBase = new RequeseBase();
        requeseBase.setIdentity(AppUtils.getIdentity(this));
        requeseBase.setToken(AppUtils.getToken(this));
        requeseBase.setSign(MD5util.signedMD5FromParam(keylists));

        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/energyInfor", FastJsonTools.getPostRequestParams(requeseBase), new BaseHttpRequestCallback<MeterIdResult>() {

            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
            }

            @Override
            protected void onSuccess(MeterIdResult meterIdResult) {
                super.onSuccess(meterIdResult);
                if (meterIdResult != null) {
                    // checkSingleLogin decides from status and message whether to continue; if it
                    // returns false, only the dialog is dismissed. Status 0 takes the meter from
                    // the first entry in data and then resolves the domain, which goes on to load
                    // readings.
                    if (checkSingleLogin(meterIdResult.getStatus(), meterIdResult.getMessage())) {
                        if (meterIdResult.getStatus() == 0) {
                            memterId = meterIdResult.getData().get(0).getMeter();
                            requestNoRequestMemterId();
                        } else {
                            ToastUtils.shortToast(SmartMeterActivity.this, meterIdResult.getMessage());
                            dismissDialog();
                        }
                    }else {
                        dismissDialog();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                ToastUtils.shortToast(SmartMeterActivity.this, "请求失败，请稍后重试~");
            }
        });
    }

    /**
     * 请求所有的数据
     */
    private void requestPagerAllData() {
        //1、首先获取当前数据-->绑定数据ID
        requestCurrentItem();
    }

    /**
     * 获取当前所有的数据
     */
    private void requestCurrentItem() {
        // Resets all four reading budgets so each reload or post-payment refresh starts with fresh
        // attempts; the top-up budget is left as it is.
        requestAcountCount = 6;
        requestTentionCount = 7;
        requestElectricityCount = 7;
        requestPowerCount = 7;

        ArrayList<KeyVauleBean> paramsign = new ArrayList<>();
        paramsign.add(new KeyVauleBean("Appid", "YOUR_APP_ID"));
        paramsign.add(new KeyVauleBean("meterID", memterId));
        // The current time in milliseconds is the query ID. readAccount later polls with this same
        // field value, so it must be stored before the command is sent.
        queryId = String.valueOf(System.currentTimeMillis());
        paramsign.add(new KeyVauleBean("queryID", queryId));

        RequestCurrentItemBean requestAccount = new RequestCurrentItemBean();
        requestAccount.setAppid("YOUR_APP_ID");
        requestAccount.setMeterID(memterId);
        requestAccount.setQueryID(queryId);
        requestAccount.setSigned(MD5util.ParamMD5Value(paramsign, false));

        // Balance read command. Code "400" starts readAccount polling; any other code shows the
        // server message, or a fallback text when it is null, and the chain stops there.
        HttpRequest.post("http://" + domain + "/api/readmeter.aspx", FastJsonTools.getPostRequestParams(requestAccount), new BaseHttpRequestCallback<BaseSmartmeter>() {

            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
            }

            @Override
            public void onSuccess(BaseSmartmeter domainDto) {
                super.onSuccess(domainDto);
                if (domainDto != null && domainDto.getCode() != null) {
                    if (domainDto.getCode().equals("400")) {
                        readAccount();
                    } else {
                        ToastUtils.shortToast(SmartMeterActivity.this, domainDto.getMsg() == null ? "请稍后重试" : domainDto.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failed command hides the loading dialog, and no reading is attempted.
                dismissDialog();
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
    }

    /**
     * 电表充值
     */
    private void updateAccount(String czMoney) {

        // Top-up step one sends the same readmeter command as requestCurrentItem, but under a
        // fresh chargid and with the top-up budget reset to 7. On success it continues to
        // queryAccount rather than readAccount. The amount is not sent here; it is read later from
        // the czMoney field.
        ArrayList<KeyVauleBean> paramsign = new ArrayList<>();
        paramsign.add(new KeyVauleBean("Appid", "YOUR_APP_ID"));
        paramsign.add(new KeyVauleBean("meterID", memterId));
        chargid = String.valueOf(System.currentTimeMillis());
        requestChargeCount = 7;
        paramsign.add(new KeyVauleBean("queryID", chargid));

        RequestCurrentItemBean requestAccount = new RequestCurrentItemBean();
        requestAccount.setAppid("YOUR_APP_ID");
        requestAccount.setMeterID(memterId);
        requestAccount.setQueryID(chargid);
        requestAccount.setSigned(MD5util.ParamMD5Value(paramsign, false));

        HttpRequest.post("http://" + domain + "/api/readmeter.aspx", FastJsonTools.getPostRequestParams(requestAccount), new BaseHttpRequestCallback<BaseSmartmeter>() {

            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
                // Unlike the balance command, this one raises the loading dialog itself;
                // queryAccount hides it later.
                showLoadDialog();
            }

            @Override
            public void onSuccess(BaseSmartmeter domainDto) {
                super.onSuccess(domainDto);
                if (domainDto != null && domainDto.getCode() != null) {
                    if (domainDto.getCode().equals("400")) {
                        queryAccount();
                    } else {
                        ToastUtils.shortToast(SmartMeterActivity.this, domainDto.getMsg() == null ? "请稍后重试" : domainDto.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
    }

    /**
     * 获取电表账户信息
     */
    private void readAccount() {

        // Polls Query with the query ID of the last balance command. The Query request carries
        // only the appid and the query ID, both in the signature and in the bean, with no meter
        // ID.
        ArrayList<KeyVauleBean> paramsign = new ArrayList<>();
        paramsign.add(new KeyVauleBean("Appid", "YOUR_APP_ID"));
        paramsign.add(new KeyVauleBean("queryID", queryId));

        requestAccountValue = new RequestCurrentItemBean();
        requestAccountValue.setAppid("YOUR_APP_ID");
        requestAccountValue.setQueryID(queryId);
        requestAccountValue.setSigned(MD5util.ParamMD5Value(paramsign, false));

        // Decrement, then check. With the budget set to 6 this allows five posts; reaching 0 hides
        // the dialog with no message and keeps the previous balance on screen.
        --requestAcountCount;
        Log.i("meter-=", "requestAcountCount-=" + requestAcountCount);
        if (requestAcountCount <= 0) {
            dismissDialog();
        } else {
            HttpRequest.post("http://" + domain + "/api/Query.aspx", FastJsonTools.getPostRequestParams(requestAccountValue), new BaseHttpRequestCallback<SmartmeterResult>() {

                @Override
                public void onStart() {
                    super.onStart();
                    checkNetwork();
                }

                @Override
                protected void onSuccess(SmartmeterResult result) {
                    super.onSuccess(result);
                    if (result != null) {
                        // Success requires both code "300" and result "成功". Only then is the
                        // dialog hidden and the voltage step started.
                        if (result.getCode().equals("300") && result.getResult().equals("成功")) {
                            dismissDialog();
                            // An empty balance keeps the previous value, which starts as "0"; for
                            // example, a first reply with no balance makes the label read "￥0".
                            if (!StringUtils.isEmpty(result.getBalance())) {
                                account = result.getBalance();
                            }
                            tvCurrentBalance.setText("￥" + account);
                            //获取电压
                            requestTension();
                        } else {
                            // Any other reply retries after 3000 ms on a new java.util.Timer. The
                            // retry, and the request it starts, runs on that timer's thread rather
                            // than the main thread, and each attempt uses one unit of the budget.
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    readAccount();
                                }
                            };
                            Timer timer = new Timer();
                            timer.schedule(task, 3000);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    dismissDialog();
                    if (!StringUtils.isEmpty(msg))
                        ToastUtils.shortToast(SmartMeterActivity.this, msg);
                }
            });
        }
    }

    /**
     * 获取当前电压
     */
    private void requestTension() {

        // Voltage command. The Type value is the string that UnicodeUtils.string2Unicode returns
        // for the command name, and it is both signed and sent. A fresh time-based ID goes into
        // tentionqueeryId for the polling step.
        ArrayList<KeyVauleBean> paramsign = new ArrayList<>();
        paramsign.add(new KeyVauleBean("Appid", "YOUR_APP_ID"));
        paramsign.add(new KeyVauleBean("meterID", memterId));
        tentionqueeryId = String.valueOf(System.currentTimeMillis());
        paramsign.add(new KeyVauleBean("queryID", tentionqueeryId));
        String typeencode = UnicodeUtils.string2Unicode("读电压");
        paramsign.add(new KeyVauleBean("Type", typeencode));

        RequestCurrentItemBean requestDomain = new RequestCurrentItemBean();
        requestDomain.setAppid("YOUR_APP_ID");
        requestDomain.setMeterID(memterId);
        requestDomain.setQueryID(tentionqueeryId);
        requestDomain.setType(typeencode);
        requestDomain.setSigned(MD5util.ParamMD5Value(paramsign, false));

        // A "400" reply starts requestTETIONData. A failure here shows nothing and ends the chain;
        // readAccount's success has already hidden the dialog.
        HttpRequest.post("http://" + domain + "/api/getinfo.aspx", FastJsonTools.getPostRequestParams(requestDomain), new BaseHttpRequestCallback<BaseSmartmeter>() {

            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
            }

            @Override
            public void onSuccess(BaseSmartmeter domainDto) {
                super.onSuccess(domainDto);
                if (domainDto != null && domainDto.getCode() != null) {
                    if (domainDto.getCode().equals("400")) {
                        requestTETIONData();
                    } else {
                        ToastUtils.shortToast(SmartMeterActivity.this, domainDto.getMsg() == null ? "请稍后重试" : domainDto.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 获取当前电流
     */
    private void requestElectricity() {
        // Current command with the same shape as requestTension, under its own time-based ID in
        // queryIdEelectricity.
        ArrayList<KeyVauleBean> paramsign = new ArrayList<>();
        paramsign.add(new KeyVauleBean("Appid", "YOUR_APP_ID"));
        paramsign.add(new KeyVauleBean("meterID", memterId));
        queryIdEelectricity = String.valueOf(System.currentTimeMillis());
        paramsign.add(new KeyVauleBean("queryID", queryIdEelectricity));
        String typeencode = UnicodeUtils.string2Unicode("读电流");
        paramsign.add(new KeyVauleBean("Type", typeencode));

        RequestCurrentItemBean requestDomain = new RequestCurrentItemBean();
        requestDomain.setAppid("YOUR_APP_ID");
        requestDomain.setMeterID(memterId);
        requestDomain.setQueryID(queryIdEelectricity);
        requestDomain.setType(typeencode);
        requestDomain.setSigned(MD5util.ParamMD5Value(paramsign, false));

        HttpRequest.post("http://" + domain + "/api/getinfo.aspx", FastJsonTools.getPostRequestParams(requestDomain), new BaseHttpRequestCallback<BaseSmartmeter>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(BaseSmartmeter domainDto) {
                super.onSuccess(domainDto);
                if (domainDto != null && domainDto.getCode() != null) {
                    // On "400", builds the signed Query request once, keeps it in
                    // requestElectricityValue so timer retries can reach it, and starts polling
                    // with it.
                    if (domainDto.getCode().equals("400")) {
                        ArrayList<KeyVauleBean> paramsign = new ArrayList<>();
                        paramsign.add(new KeyVauleBean("Appid", "YOUR_APP_ID"));
                        paramsign.add(new KeyVauleBean("queryID", queryIdEelectricity));

                        requestElectricityValue = new RequestCurrentItemBean();
                        requestElectricityValue.setAppid("YOUR_APP_ID");
                        requestElectricityValue.setQueryID(queryIdEelectricity);
                        requestElectricityValue.setSigned(MD5util.ParamMD5Value(paramsign, false));
                        requestElectricityData(requestElectricityValue);
                    } else {
                        ToastUtils.shortToast(SmartMeterActivity.this, domainDto.getMsg() == null ? "请稍后重试" : domainDto.getMsg());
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

    /**
     * 获取瞬时功率
     */
    private void requestPower() {
        // Power command with the same shape as requestTension, under its own time-based ID in
        // queryIdPower.
        ArrayList<KeyVauleBean> paramsign = new ArrayList<>();
        paramsign.add(new KeyVauleBean("Appid", "YOUR_APP_ID"));
        paramsign.add(new KeyVauleBean("meterID", memterId));
        queryIdPower = String.valueOf(System.currentTimeMillis());
        paramsign.add(new KeyVauleBean("queryID", queryIdPower));
        String typeencode = UnicodeUtils.string2Unicode("读瞬时功率");
        paramsign.add(new KeyVauleBean("Type", typeencode));

        RequestCurrentItemBean requestDomain = new RequestCurrentItemBean();
        requestDomain.setAppid("YOUR_APP_ID");
        requestDomain.setMeterID(memterId);
        requestDomain.setQueryID(queryIdPower);
        requestDomain.setType(typeencode);
        requestDomain.setSigned(MD5util.ParamMD5Value(paramsign, false));

        HttpRequest.post("http://" + domain + "/api/getinfo.aspx", FastJsonTools.getPostRequestParams(requestDomain), new BaseHttpRequestCallback<BaseSmartmeter>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(BaseSmartmeter domainDto) {
                super.onSuccess(domainDto);
                if (domainDto != null && domainDto.getCode() != null) {
                    // On "400", builds the signed Query request once, keeps it in
                    // requestpowerValue for timer retries, and starts polling with it.
                    if (domainDto.getCode().equals("400")) {
                        ArrayList<KeyVauleBean> paramsign = new ArrayList<>();
                        paramsign.add(new KeyVauleBean("Appid", "YOUR_APP_ID"));
                        paramsign.add(new KeyVauleBean("queryID", queryIdPower));

                        requestpowerValue = new RequestCurrentItemBean();
                        requestpowerValue.setAppid("YOUR_APP_ID");
                        requestpowerValue.setQueryID(queryIdPower);
                        requestpowerValue.setSigned(MD5util.ParamMD5Value(paramsign, false));
                        requestPowerData(requestpowerValue);
                    } else {
                        ToastUtils.shortToast(SmartMeterActivity.this, domainDto.getMsg() == null ? "请稍后重试" : domainDto.getMsg());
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

    /**
     * 2、获取数据
     */
    private void requestTETIONData() {
        // Voltage polling. Budget 7, decremented first, allows at most six posts 2000 ms apart.
        // When the budget runs out nothing is shown, and current and power are not read.
        --requestTentionCount;
        if (requestTentionCount > 0) {
            ArrayList<KeyVauleBean> paramsign = new ArrayList<>();
            paramsign.add(new KeyVauleBean("Appid", "YOUR_APP_ID"));
            paramsign.add(new KeyVauleBean("queryID", tentionqueeryId));

            requestTentionValue = new RequestCurrentItemBean();
            requestTentionValue.setAppid("YOUR_APP_ID");
            requestTentionValue.setQueryID(tentionqueeryId);
            requestTentionValue.setSigned(MD5util.ParamMD5Value(paramsign, false));

            HttpRequest.post("http://" + domain + "/api/Query.aspx", FastJsonTools.getPostRequestParams(requestTentionValue), new BaseHttpRequestCallback<SmartmeterResult>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                protected void onSuccess(SmartmeterResult result) {
                    super.onSuccess(result);
                    if (result != null) {
                        if (result.getCode().equals("300") && result.getResult().equals("成功")) {
                            tension = result.getVoltage();
                            // A null voltage shows "0" with no unit; otherwise "V" is appended, so
                            // "220" becomes "220V".
                            tvCurrentTession.setText(tension == null ? "0" : tension + "V");
                            //2、获取电流
                            requestElectricity();
                        } else {
                            // Retries after 2000 ms on a new timer thread, spending one unit of
                            // the voltage budget on each call.
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    requestTETIONData();
                                }
                            };
                            Timer timer = new Timer();
                            timer.schedule(task, 2000);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    if (!StringUtils.isEmpty(msg))
                        ToastUtils.shortToast(SmartMeterActivity.this, msg);
                }
            });
        }
    }

    /**
     * 2、获取数据
     */
    private void requestElectricityData(final RequestCurrentItemBean requestDomain) {
        // Current polling. This post uses the parameter, and each retry passes the
        // requestElectricityValue field, which holds the object built in requestElectricity.
        // Budget 7, decremented first, allows at most six posts.
        requestElectricityCount--;
        if (requestElectricityCount > 0) {
            HttpRequest.post("http://" + domain + "/api/Query.aspx", FastJsonTools.getPostRequestParams(requestDomain), new BaseHttpRequestCallback<SmartmeterResult>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                protected void onSuccess(SmartmeterResult result) {
                    super.onSuccess(result);
                    if (result.getCode().equals("300") && result.getResult().equals("成功")) {
                        electricity = result.getCurrent();
                        // A null current shows "0"; otherwise "A" is appended, so "1.5" becomes
                        // "1.5A". Success then starts the power step.
                        tvCurrentElectricity.setText(electricity == null ? "0" : electricity + "A");
                        //3、获取瞬时功率
                        requestPower();
                    } else {
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                requestElectricityData(requestElectricityValue);
                            }
                        };
                        Timer timer = new Timer();
                        timer.schedule(task, 2000);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    dismissDialog();
                    if (!StringUtils.isEmpty(msg))
                        ToastUtils.shortToast(SmartMeterActivity.this, msg);
                }
            });
        }
    }

    /**
     * 2、获取数据
     */
    private void requestPowerData(final RequestCurrentItemBean requestDomain) {
        // Power polling is the last step of the chain. Success only updates the label and starts
        // nothing further; budget 7, decremented first, allows at most six posts.
        requestPowerCount--;
        if (requestPowerCount > 0) {
            Log.i(TAG, "requestPowerData: requestPowerCount=" + requestPowerCount);
            HttpRequest.post("http://" + domain + "/api/Query.aspx", FastJsonTools.getPostRequestParams(requestDomain), new BaseHttpRequestCallback<SmartmeterResult>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                protected void onSuccess(SmartmeterResult result) {
                    super.onSuccess(result);
                    if (result != null) {
                        if (result.getCode().equals("300") && result.getResult().equals("成功")) {
                            power = result.getPower();
                            // A null power shows "0"; otherwise "KW" is appended, so "0.8" becomes
                            // "0.8KW".
                            tvCurrentPower.setText(power == null ? "0" : power + "KW");
                        } else {
                            // Retries after 2000 ms on a new timer thread, passing the stored
                            // requestpowerValue.
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    requestPowerData(requestpowerValue);
                                }
                            };
                            Timer timer = new Timer();
                            timer.schedule(task, 2000);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    dismissDialog();
                    if (!StringUtils.isEmpty(msg))
                        ToastUtils.shortToast(SmartMeterActivity.this, msg);
                }
            });
        }
    }

    /**
     * 获取电表充值信息
     */
    private void queryAccount() {
        // Polls Query for the top-up command under chargid. The signed request is built before the
        // budget check, so the final call builds one that is never sent.
        ArrayList<KeyVauleBean> paramsign = new ArrayList<>();
        paramsign.add(new KeyVauleBean("Appid", "YOUR_APP_ID"));
        paramsign.add(new KeyVauleBean("queryID", chargid));

        RequestCurrentItemBean request = new RequestCurrentItemBean();
        request.setAppid("YOUR_APP_ID");
        request.setQueryID(chargid);
        request.setSigned(MD5util.ParamMD5Value(paramsign, false));

        --requestChargeCount;
        // Budget 7 from updateAccount gives six posts. The seventh call sees 0, hides the dialog,
        // shows a retry toast and stops.
        if (requestChargeCount <= 0) {
            dismissDialog();
            ToastUtils.shortToast(this, "请稍后重试");
            return;
        }

        HttpRequest.post("http://" + domain + "/api/Query.aspx", FastJsonTools.getPostRequestParams(request), new BaseHttpRequestCallback<SmartmeterResult>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(SmartmeterResult result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getCode().equals("300") && result.getResult().equals("成功")) {
                        Log.i("---meter-->", "onSuccess: 开始调起微信");
                        // With an empty czMoney, a successful poll does nothing further.
                        if (!StringUtils.isEmpty(czMoney)) {
                            dismissDialog();
                            String amount;
                            try {
                                // Parsing through Float normalises the text, so "20" becomes
                                // "20.0" and "5.50" becomes "5.5". Unparsable text shows a toast
                                // and stops; the dialog has already been hidden by then.
                                amount = String.valueOf(Float.valueOf(czMoney));
                            } catch (NumberFormatException e) {
                                ToastUtils.shortToast(SmartMeterActivity.this, "请输入正确的充值金额");
                                return;
                            }
                            // The payment signature covers the query ID, meter ID and the
                            // normalised amount, so the same amount string is both signed and
                            // passed to PayDialog.
                            ArrayList<KeyVauleBean> paramsign = new ArrayList<>();
                            paramsign.add(new KeyVauleBean("Appid", "YOUR_APP_ID"));
                            paramsign.add(new KeyVauleBean("queryID", chargid));
                            paramsign.add(new KeyVauleBean("meterID", memterId));
                            paramsign.add(new KeyVauleBean("Amount", amount));
                            String md5signcharge = MD5util.ParamMD5Value(paramsign, false);
                            // PayDialog receives the fixed "2" and "电费" arguments, the amount,
                            // meter ID, top-up query ID, the service base URL built from domain,
                            // and the signature.
                            payDialog = new PayDialog(SmartMeterActivity.this, "2", amount, "电费", null, memterId, chargid, "http://" + domain, md5signcharge);
                            payDialog.showPay("电费充值");
                        }
                    } else {
                        // Any other reply retries after 2000 ms on a new timer thread, spending
                        // one unit of the top-up budget.
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                queryAccount();
                            }
                        };
                        Timer timer = new Timer();
                        timer.schedule(task, 2000);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                if (!StringUtils.isEmpty(msg))
                    ToastUtils.shortToast(SmartMeterActivity.this, msg);
            }
        });
    }


    private void addListener() {
        //历史会月余额充值
        history_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current balance string to the history screen under the extra key
                // "account", with "0" when it is null.
                Intent intent = new Intent(SmartMeterActivity.this, HistoryContribtionActivity.class);
                intent.putExtra("account", account == null ? "0" : account);
                startActivity(intent);
            }
        });

        //输入数据的监听
        etRecharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pay button turns orange for any non-empty text and grey when the field is
                // cleared. It stays clickable either way, so an empty amount still reaches
                // updateAccount.
                String count = etRecharge.getText().toString();
                if (!StringUtils.isEmpty(count)) {
                    tvEnsurePay.setBackgroundResource(R.drawable.shape_bg_btn_orange_10);
                } else {
                    tvEnsurePay.setBackgroundResource(R.drawable.shape_bg_btn_grey_10);
                }
            }
        });
        //充值
        tvEnsurePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the text in the czMoney field before the top-up starts, because
                // queryAccount and the payment broadcast receiver read the field, not the
                // argument.
                czMoney = etRecharge.getText().toString();
                updateAccount(czMoney);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregisters the payment receiver and the EventBus subscription that init registered.
        super.onDestroy();
        // 解绑广播
        lbm.unregisterReceiver(receiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(SmartMeterActivity.this);
    }
}
