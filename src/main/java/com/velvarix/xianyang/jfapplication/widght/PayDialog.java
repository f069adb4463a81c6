/*
 * Shows a centered payment dialog where the user picks WeChat Pay or Alipay for a fixed amount,
 * and runs each payment through the app server. showPay opens the dialog, fills in its title and
 * amount, and asks /selectPaySwitch whether today falls inside the open payment window; the answer
 * enables or blocks the pay button. The pay button posts an order to /wxPay or /Alipay, built from
 * the constructor arguments, the cached student data and the from code. The WeChat reply goes to
 * the WeChat SDK, while the Alipay reply goes to the Alipay SDK on a worker thread whose result
 * returns through mHandler. A shared progress dialog shows while each request runs, and success is
 * announced to the rest of the app through local broadcasts and EventBus.
 */
package com.velvarix.xianyang.jfapplication.widght;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.alipay.sdk.app.PayTask;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.common.AlipayRequest;
import com.velvarix.xianyang.jfapplication.common.AlipayResult;
import com.velvarix.xianyang.jfapplication.common.CanPayResult;
import com.velvarix.xianyang.jfapplication.common.PayPrepareOrderRequest;
import com.velvarix.xianyang.jfapplication.common.PayRequest;
import com.velvarix.xianyang.jfapplication.common.PrepareIdResult;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.PayResultBean;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.PaySucessEventDto;
import com.velvarix.xianyang.jfapplication.utils.ACache;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.DisplayUtil;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayDialog extends Dialog {
    /**
     * The what code of the Message posted from the Alipay worker thread; mHandler acts only on
     * this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Static, so every instance shares the order string from the last /Alipay reply; openAlipay
     * stores it and then the thread in startALipay reads it.
     */
    public static String orderInfo = "";
    public static final String RSA_PRIVATE = "";
    private CheckBox mAilpay_cb;
    private CheckBox mWechat_cb;
    /**
     * Starts at 0, so WeChat is used until the Alipay row is tapped; the pay button branches on
     * this value alone.
     */
    private int type = 0;//0-微信支付  1-支付宝支付
    private TextView mDialog_title, mTv_payment, mPay_ok, mDismiss_pay;
    private RelativeLayout mRel_alipay, mRel_wechatpay;
    private LinearLayout mLin_cancelpay;
    private ImageView mAilpay_img, mWechat_img;
    private LinearLayout linClose;
    private RelativeLayout relTs;//判断交费的界面

    private IWXAPI api;
    /**
     * Window size applied in showPay: w is the full screen width in pixels, and h is 450dp
     * converted to pixels.
     */
    private int w;
    private int h;
    private Context context;
    /**
     * Picks which extra request fields are sent: "2" and "3" add fields in openWechat and
     * openAlipay, and "0" adds the task fields for Alipay.
     */
    private String from;//从某个界面跳转过来的
    private String body = "";
    private String account = "";
    private String wifiid = "";
    private String money;
    private String projectName;
    private String taskname;//交费项目名称
    private String itemid;//交费项目的id
    private String meterId;
    private String queryid;
    private String Domain;
    private String meterSigned;
    private CustomProgressDialog loadDialog;

    /**
     * Every constructor removes the title bar before onCreate calls setContentView, because
     * requestWindowFeature must come before content is set; this one leaves projectName, taskname
     * and itemid null.
     */
    public PayDialog(Context context, String from, String money) {
        super(context, R.style.CustomDialog);
        this.context = context;
        //去除头部
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getWindow();
        win.setWindowAnimations(R.style.AnimationStylePopup);
        win.setGravity(Gravity.CENTER);
        w = context.getResources().getDisplayMetrics().widthPixels;
        h = DisplayUtil.dip2px(context, 450);
        this.from = from;
        this.money = money;
    }

    /**
     * Adds the project and task names; itemid stays null, so the payNotify request sends an empty
     * item id for it.
     */
    public PayDialog(Context context, String from, String money, String projectName, String taskname) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.projectName = projectName;
        this.taskname = taskname;
        //去除头部
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getWindow();
        win.setWindowAnimations(R.style.AnimationStylePopup);
        win.setGravity(Gravity.CENTER);
        w = context.getResources().getDisplayMetrics().widthPixels;
        h = DisplayUtil.dip2px(context, 450);
        this.from = from;
        this.money = money;
    }

    /**
     * Adds the item id sent with task-based payments.
     */
    public PayDialog(Context context, String from, String money, String projectName, String taskname, String itemid) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.projectName = projectName;
        this.taskname = taskname;
        this.itemid = itemid;
        //去除头部
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getWindow();
        win.setWindowAnimations(R.style.AnimationStylePopup);
        win.setGravity(Gravity.CENTER);
        w = context.getResources().getDisplayMetrics().widthPixels;
        h = DisplayUtil.dip2px(context, 450);
        this.from = from;
        this.money = money;
    }

    /**
     * Fills the fields that openWechat and openAlipay send only when from is "3"; taskname and
     * itemid stay null.
     */
    public PayDialog(Context context, String from, String money, String projectName, String body, String account
            , String wifiid) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.from = from;
        this.money = money;
        this.projectName = projectName;
        this.body = body;
        this.account = account;
        this.wifiid = wifiid;
        //去除头部
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getWindow();
        win.setWindowAnimations(R.style.AnimationStylePopup);
        win.setGravity(Gravity.CENTER);
        w = context.getResources().getDisplayMetrics().widthPixels;
        h = DisplayUtil.dip2px(context, 450);
    }

    /**
     * Fills the meter fields that both pay requests send only when from is "2"; itemid stays null.
     */
    public PayDialog(Context context, String from, String money, String projectName
            , String taskname, String meterId, String queryId, String domain, String Signed) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.projectName = projectName;
        this.taskname = taskname;

        //去除头部
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getWindow();
        win.setWindowAnimations(R.style.AnimationStylePopup);
        win.setGravity(Gravity.CENTER);
        w = context.getResources().getDisplayMetrics().widthPixels;
        h = DisplayUtil.dip2px(context, 450);
        this.from = from;
        this.money = money;
        this.meterId = meterId;
        this.queryid = queryId;
        this.Domain = domain;
        this.meterSigned = Signed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_payment);
        //初始化界面
        initview();
        linClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 查询缴费开关，决定是否允许交费
     */
    private void requestIsCanJF() {
        HttpRequest.post(AppUtils.getAppBaseUrl(context) + "/selectPaySwitch", null, new BaseHttpRequestCallback<CanPayResult>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(CanPayResult canPayResult) {
                super.onSuccess(canPayResult);
                if (canPayResult.getData() != null && canPayResult.getData().size() > 0) {
                    //需要缴费的时间(现在)
                    Calendar currentcalendar = Calendar.getInstance();//当前时间
                    Calendar needBJcalendar = Calendar.getInstance();//需要判断的时间
                    // Calendar months start at 0, so adding 1 puts today's month on the same
                    // 1-based scale as the server strings: in March, MONTH is 2 and becomes 3,
                    // which matches a "03" segment passed to starttime.set unchanged.
                    needBJcalendar.set(currentcalendar.get(Calendar.YEAR), currentcalendar.get(Calendar.MONTH) + 1, currentcalendar.get(Calendar.DATE));
                    //开始时间
                    Calendar starttime = Calendar.getInstance();
                    String[] starttimestr = canPayResult.getData().get(0).getStarttime().split("-");
                    if (starttimestr != null && starttimestr.length > 0) {
                        // Only the date fields are set; hour, minute and millisecond keep the
                        // values from getInstance, which is why the isSameDay check follows.
                        starttime.set(Integer.valueOf(starttimestr[0]), Integer.valueOf(starttimestr[1]), Integer.valueOf(starttimestr[2]));
                    }
                    //结束时间
                    Calendar endtime = Calendar.getInstance();
                    String[] endtimestr = canPayResult.getData().get(0).getEndtime().split("-");
                    if (endtimestr != null && endtimestr.length > 0) {
                        endtime.set(Integer.valueOf(endtimestr[0]), Integer.valueOf(endtimestr[1]), Integer.valueOf(endtimestr[2]));
                        //判断当前是否在开放缴费的时间段内
                        if (starttime.before(needBJcalendar) && endtime.after(needBJcalendar)) {
                            relTs.setVisibility(View.GONE);
                            mPay_ok.setEnabled(true);
                        } else if (isSameDay(starttime, needBJcalendar) || isSameDay(endtime, needBJcalendar)) {
                            relTs.setVisibility(View.GONE);
                            mPay_ok.setEnabled(true);
                        } else {
                            // Outside the window the tip row shows and the pay button is disabled;
                            // this is the only path that blocks payment.
                            relTs.setVisibility(View.VISIBLE);
                            mPay_ok.setEnabled(false);
                        }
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
     * Compares only the year, month and day fields, so two calendars on the same shifted date
     * match whatever their time of day.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && a.get(Calendar.DATE) == b.get(Calendar.DATE);
    }

    /**
     * 初始化界面
     */
    private void initview() {
        mDialog_title = (TextView) findViewById(R.id.dialog_title);
        mTv_payment = (TextView) findViewById(R.id.tv_payment);
        mRel_alipay = (RelativeLayout) findViewById(R.id.rel_alipay);
        mAilpay_img = (ImageView) findViewById(R.id.ailpay_img);
        mAilpay_cb = (CheckBox) findViewById(R.id.ailpay_cb);
        mRel_wechatpay = (RelativeLayout) findViewById(R.id.rel_wechatpay);
        mWechat_img = (ImageView) findViewById(R.id.wechat_img);
        mWechat_cb = (CheckBox) findViewById(R.id.wechat_cb);
        mPay_ok = (TextView) findViewById(R.id.pay_ok);
        mLin_cancelpay = (LinearLayout) findViewById(R.id.lin_cancelpay);
        mDismiss_pay = (TextView) findViewById(R.id.dismiss_pay);
        linClose = (LinearLayout) findViewById(R.id.lin_close);
        relTs = (RelativeLayout) findViewById(R.id.rel_ts);
        // The two rows act as a radio pair: each tap checks its own box, clears the other and sets
        // type, which is what the pay button reads.
        mRel_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAilpay_cb.setChecked(true);
                mWechat_cb.setChecked(false);
                type = 1;
            }
        });
        mRel_wechatpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAilpay_cb.setChecked(false);
                mWechat_cb.setChecked(true);
                type = 0;
            }
        });
        mPay_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than 0 goes to Alipay.
                if (type == 0) {
                    openWechat();
                } else {
                    openAlipay();
                }
            }
        });
        mDismiss_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 打开微信支付
     */
    private void openWechat() {
        // All three branches send body, identity, amount, project name, from and the cached name
        // and student number. "3" adds account and wifi id, "2" adds task, item and meter fields,
        // and every other code adds only task and item.
        PayPrepareOrderRequest ppor = new PayPrepareOrderRequest();
        if (from.equals("3")) {
            ppor.setBody(body);
            ppor.setIdentity(AppUtils.getIdentity(context));
            ppor.setTotal_fee(money);
            ppor.setProjectname(projectName);
            ppor.setFrom(from);
            ppor.setStudentname(ACache.get(context).getAsString("name"));
            ppor.setStudentno(ACache.get(context).getAsString("studentno"));
            ppor.setAccount(account);
            ppor.setWifid(wifiid);
        } else if (from.equals("2")) {
            ppor.setBody(projectName);//商品描述
            ppor.setIdentity(AppUtils.getIdentity(context));
            ppor.setTotal_fee(money);
            ppor.setProjectname(projectName);
            ppor.setFrom(from);
            ppor.setStudentname(ACache.get(context).getAsString("name"));
            ppor.setStudentno(ACache.get(context).getAsString("studentno"));
            ppor.setTaskname(taskname);
            ppor.setItemid(itemid);
            ppor.setAppid("YOUR_METER_APP_ID");
            ppor.setMeterID(meterId);
            ppor.setQueryID(queryid);
            ppor.setDomain(Domain);
            ppor.setSigned(meterSigned);
        } else {
            ppor.setBody(projectName);//商品描述
            ppor.setIdentity(AppUtils.getIdentity(context));
            ppor.setTotal_fee(money);
            ppor.setProjectname(projectName);
            ppor.setFrom(from);
            ppor.setStudentname(ACache.get(context).getAsString("name"));
            ppor.setStudentno(ACache.get(context).getAsString("studentno"));
            ppor.setTaskname(taskname);
            ppor.setItemid(itemid);
        }
        // FastJsonTools turns the request object into POST parameters; the progress dialog shows
        // in onStart and is hidden on both success and failure.
        HttpRequest.post(AppUtils.getAppBaseUrl(context) + "/wxPay", FastJsonTools.getPostRequestParams(ppor), new BaseHttpRequestCallback<PrepareIdResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            protected void onSuccess(PrepareIdResult prepareIdResult) {
                super.onSuccess(prepareIdResult);
                dismissDialog();
                if (prepareIdResult != null) {
                    // The value checked below is the appid from the reply; the order number is
                    // cached under Out_trade_no so that paysucessAlipay can report it later.
                    String prepayId = prepareIdResult.getAppid();
                    String Out_trade_no = prepareIdResult.getOut_trade_no();
                    if (!StringUtils.isEmpty(Out_trade_no)) {
                        ACache.get(context).put("Out_trade_no", Out_trade_no);
                    }
                    if (!StringUtils.isEmpty(prepayId)) {
                        // The cached school_type picks which WeChat app id is registered; api is
                        // created only when that value is non-empty, and sendReq below uses
                        // whichever api is set.
                        if (!StringUtils.isEmpty(ACache.get(context).getAsString("school_type"))) {
                            if (ACache.get(context).getAsString("school_type").equals("/FZXY_APP")) {
                                api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID_FZXY", false);
                                api.registerApp("YOUR_WECHAT_APP_ID_FZXY");
                            } else {
                                api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                                api.registerApp("YOUR_WECHAT_APP_ID");
                            }
                        }
                        // Every PayReq field, including the sign, is copied from the server reply,
                        // so the client signs nothing itself; the dialog closes once the request
                        // is handed to WeChat.
                        PayReq request = new PayReq();
                        request.appId = prepareIdResult.getAppid();
                        request.packageValue = prepareIdResult.getPackages();
                        request.partnerId = prepareIdResult.getPartnerid();
                        request.prepayId = prepareIdResult.getPrepayid();
                        request.nonceStr = prepareIdResult.getNoncestr();
                        request.timeStamp = prepareIdResult.getTimestamp();
                        request.sign = prepareIdResult.getSign();
                        api.sendReq(request);
                        dismiss();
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
     * 缴费成功后通知服务端
     */
    private void paysucessAlipay() {
        PayRequest payrequest = new PayRequest();
        payrequest.setIdentity(AppUtils.getIdentity(context));
        payrequest.setFrom(from);
        payrequest.setPrice(money);
        payrequest.setProjectname(projectName);
        payrequest.setStudentname(AppUtils.getStudentName(context));
        payrequest.setStudentno(AppUtils.getStudentNo(context));
        payrequest.setOut_trade_no(ACache.get(context).getAsString("Out_trade_no"));
        payrequest.setTransaction_id(ACache.get(context).getAsString("transaction_id"));
        // The task fields are sent as a pair only when a task name exists; a null item id becomes
        // an empty string.
        if (taskname != null) {
            payrequest.setTaskname(taskname);
            payrequest.setItemid(itemid == null ? "" : itemid);
        }
        payrequest.setType("1");
        HttpRequest.post(AppUtils.getAppBaseUrl(context) + "/payNotify", FastJsonTools.getPostRequestParams(payrequest), new BaseHttpRequestCallback<BaseResultDto>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            protected void onSuccess(BaseResultDto baseResultDto) {
                super.onSuccess(baseResultDto);
                dismissDialog();
                if (baseResultDto != null) {
                    if (baseResultDto.getStatus() == 0) {
                        ToastUtils.shortToast(context, "支付成功");
                        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
                        Intent intent = new Intent();
                        intent.setAction("com.pay.sucess");
                        lbm.sendBroadcast(intent);
                        EventBus.getDefault().post(new PaySucessEventDto());
                        dismiss();
                    } else {
                        ToastUtils.shortToast(context, "支付失败");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                dismiss();
            }
        });
    }

    /**
     * Creates the progress dialog once and reuses it; calls made while it is showing do nothing,
     * so overlapping requests share one spinner.
     */
    public void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = CustomProgressDialog.createDialog(context);
            loadDialog.setCancelable(true);
            loadDialog.show();
        } else if (!loadDialog.isShowing()) {
            loadDialog.show();
            loadDialog.setCancelable(true);
        }
    }

    public void dismissDialog() {
        // Does nothing when the progress dialog was never created or is already hidden.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * 调用支付宝
     */
    public void openAlipay() {
        AlipayRequest alipayRequest = new AlipayRequest();
        alipayRequest.setMoney(money);
        alipayRequest.setIdentity(AppUtils.getIdentity(context));
        alipayRequest.setFrom(from);
        alipayRequest.setStudentname(AppUtils.getStudentName(context));
        alipayRequest.setStudentno(AppUtils.getStudentNo(context));
        alipayRequest.setProjectname(projectName);
        // The three from checks are independent: "0" adds the task fields, "2" the meter fields
        // and "3" the account and wifi id, while any other code sends only the common fields.
        if (from.equals("0")) {
            alipayRequest.setTaskname(taskname);
            alipayRequest.setItemid(itemid);
        }
        if (from.equals("2")) {
            alipayRequest.setAppid("YOUR_METER_APP_ID");
            alipayRequest.setMeterID(meterId);
            alipayRequest.setQueryID(queryid);
            alipayRequest.setDomain(Domain);
            alipayRequest.setSigned(meterSigned);
        }
        if (from.equals("3")) {
            alipayRequest.setAccount(account);
            alipayRequest.setWifid(wifiid);
        }
        alipayRequest.setToken(AppUtils.getToken(context));
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(context)));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(context)));
        alipayRequest.setSign(MD5util.signedMD5FromParam(keylist));
        HttpRequest.post(AppUtils.getAppBaseUrl(context) + "/Alipay", FastJsonTools.getPostRequestParams(alipayRequest), new BaseHttpRequestCallback<AlipayResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            protected void onSuccess(AlipayResult alipayResult) {
                super.onSuccess(alipayResult);
                dismissDialog();
                if (alipayResult != null) {
                    orderInfo = alipayResult.getData();
                    startALipay();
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
     * payV2 waits for the Alipay flow to finish, so it runs on a new thread and passes its result
     * map to mHandler. context must be an Activity, because PayTask is built from a cast.
     */
    private void startALipay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Every SDK_PAY_FLAG message, whatever its resultStatus, sends the
                    // com.wechatpay.sucessful broadcast and closes the dialog.
                    PayResultBean payResult = new PayResultBean((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultinfo();
                    String resultStatus = payResult.getResultStatus();
                    //发广播，全局刷新界面
                    LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
                    Intent intent = new Intent();
                    intent.setAction("com.wechatpay.sucessful");
                    lbm.sendBroadcast(intent);
                    dismiss();
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * show must come first, because it triggers onCreate, which finds the views set here. The
     * window is then sized to w by h, and the open-window check runs last so its reply can update
     * the views already on screen.
     */
    public void showPay(String title) {
        show();
        getWindow().setLayout(w, h);
        mDialog_title.setText(title);
        mTv_payment.setText("￥" + money);
        //是否禁用缴费功能
        requestIsCanJF();
    }
}
