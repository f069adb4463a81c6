/*
 * Home screen of a campus app: a server-fed picture carousel, a grid of service tiles that open
 * activities or web pages, a student-card popup that appears after the user re-enters a password,
 * a receipt-printing flow that starts with a QR scan, and a Bluetooth door unlock. Every request
 * takes identity and token from AppUtils and posts to the school's base URL plus an endpoint. The
 * callbacks fill fields such as mpiclist, device, mprintlist, resultinfo and qrcodeurl, which
 * adapters, click handlers and onActivityResult read later. onCreateView binds views and makes
 * sure a school is chosen before the banner loads. onFirstUserVisible wires the carousel,
 * listeners and EventBus, onResume refreshes the banner and lock data, and onDestroy undoes the
 * registrations. The canClick flag is shared by onClick, requestDoorInfo, OpenDoor and the
 * EventBus handler stopAnima to keep unlock attempts from overlapping.
 */
package com.velvarix.xianyang.jfapplication.modules.user.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;
import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.application.JFApplication;
import com.velvarix.xianyang.jfapplication.base.BaseFragment;
import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import com.velvarix.xianyang.jfapplication.base.EventBusBaseDto;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.base.RequeseBase;
import com.velvarix.xianyang.jfapplication.common.WebViewActivity;
import com.velvarix.xianyang.jfapplication.db.UserInfoTable;
import com.velvarix.xianyang.jfapplication.db.UserInfoTableDao;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.FoundActivity;
import com.velvarix.xianyang.jfapplication.modules.campusstatus.CampusDynamicActivity;
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.activity.OtherExpensesActivity;
import com.velvarix.xianyang.jfapplication.modules.payment.activity.PaymentActivity;
import com.velvarix.xianyang.jfapplication.modules.payment.activity.SelectDromActivity;
import com.velvarix.xianyang.jfapplication.modules.user.activity.AdertiseNewActivity;
import com.velvarix.xianyang.jfapplication.modules.user.activity.LoginActivity;
import com.velvarix.xianyang.jfapplication.modules.user.activity.UserDormActivity;
import com.velvarix.xianyang.jfapplication.modules.user.bean.BannerPicDto;
import com.velvarix.xianyang.jfapplication.modules.user.bean.DoorResultDto;
import com.velvarix.xianyang.jfapplication.modules.user.bean.HomeBannerResutl;
import com.velvarix.xianyang.jfapplication.modules.user.bean.LoginRequest;
import com.velvarix.xianyang.jfapplication.modules.user.bean.LoginResult;
import com.velvarix.xianyang.jfapplication.modules.user.bean.PrintShowDto;
import com.velvarix.xianyang.jfapplication.modules.user.bean.PrintShowLIstResult;
import com.velvarix.xianyang.jfapplication.modules.user.bean.TicketPrinterDto;
import com.velvarix.xianyang.jfapplication.modules.user.bean.UserDormResult;
import com.velvarix.xianyang.jfapplication.modules.user.bean.UserEInfoResult;
import com.velvarix.xianyang.jfapplication.modules.user.bean.UserEinfo;
import com.velvarix.xianyang.jfapplication.utils.ACache;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.GlideUtils;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.SharepreferenceUtils;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;
import com.velvarix.xianyang.jfapplication.utils.ViewUtils;
import com.velvarix.xianyang.jfapplication.widght.AccordionTransformer;
import com.velvarix.xianyang.jfapplication.widght.CheckLoginDialog;
import com.velvarix.xianyang.jfapplication.widght.NetworkImageHolderView;
import com.velvarix.xianyang.jfapplication.widght.PrintDialog;
import com.velvarix.xianyang.jfapplication.widght.SchoolChooseDialog;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, OnItemClickListener, View.OnClickListener {
    @BindView(R.id.express)
    LinearLayout express;

    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it.
     */
    Unbinder unbinder;
    /**
     * The tappable unlock icon; its neighbour zhinengjiesuo_iv1 gets no click listener and only
     * plays the diffuse animation while an unlock runs.
     */
    @BindView(R.id.zhinengjiesuo_iv)
    ImageView zhinengjiesuo;
    @BindView(R.id.zhinengjiesuo_iv1)
    ImageView zhinengjiesuo_iv1;
    /**
     * Shared across onClick cases and created lazily there. Cases that only call setClass on it
     * keep any extras an earlier case put on it, such as the title, URL and from extras of the
     * meter page.
     */
    private Intent intent;
    /**
     * Default Bluetooth adapter, or null on a device without Bluetooth; onFirstUserVisible checks
     * it for null before use.
     */
    private BluetoothAdapter adapter;
    /**
     * True only when onFirstUserVisible turned Bluetooth on itself and enable() reported success;
     * onDestroy switches the radio off again only in that case, so a radio the user had already
     * enabled stays on.
     */
    private boolean bluetoothEnabledHere;

    @BindView(R.id.payment_layout)
    LinearLayout payment_layout;

    /**
     * Carousel of banner pictures driven by TestNormalAdapter; showCardInfoPop also uses it as the
     * anchor view for the student-card popup.
     */
    @BindView(R.id.roll_view_pager)
    RollPagerView mRollViewPager;
    /**
     * Request code for the QR scanner. StartSys passes the literal 111, so the two values must
     * stay equal or onActivityResult ignores the scan.
     */
    public static final int REQUEST_CODE = 111;


    @BindView(R.id.smart_meter)
    LinearLayout smart_meter;

    @BindView(R.id.collage_news)
    LinearLayout collage_news;

    @BindView(R.id.other_expenses)
    LinearLayout other_expenses;

    @BindView(R.id.students_id)
    LinearLayout students_id;

    @BindView(R.id.ordering)
    LinearLayout ordering;

    @BindView(R.id.laurdry)
    LinearLayout laurdry;

    @BindView(R.id.school_print)
    LinearLayout school_print;

    @BindView(R.id.dictiondry)
    LinearLayout dictiondry;

    /**
     * First student-card entry from /studentCard; showCardInfoPop reads it to fill the details
     * page.
     */
    private UserEinfo resultinfo;
    /**
     * Password prompt shown for the student-card tile; gotoLogin dismisses it after a successful
     * login.
     */
    private CheckLoginDialog checkLoginDialog;
    /**
     * Image address of the QR code shown on the second page of the card popup, taken from the same
     * /studentCard response.
     */
    private String qrcodeurl;
    /**
     * Local broadcast manager and receiver, registered at the end of onCreateView and unregistered
     * in onDestroy.
     */
    private LocalBroadcastManager lbm;
    private BroadcastReceiver receiver;

    /**
     * Image resource ids handed to convenientBanner as its pages by loadTestDatas.
     */
    private List<Integer> networkImages = new ArrayList<>();
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    /**
     * The same list object is cleared and refilled on each banner response, and TestNormalAdapter
     * indexes it by page position, so its size is the carousel's page count.
     */
    private ArrayList<BannerPicDto> mpiclist;//广告列表
    /**
     * Carousel adapter; requestdBanner replaces it with a fresh instance whenever new banner data
     * arrives.
     */
    private TestNormalAdapter testnormal;
    /**
     * Receipts built from /findallpapernorecord; cleared before each fetch on the print tile and
     * handed to PrintDialog once the scan returns.
     */
    private ArrayList<TicketPrinterDto> mprintlist;
    /**
     * Animations for the unlock icon; onUserInvisible cancels both and sets them to null.
     */
    private Animation animDiffuse, animShake;
    /**
     * Lock description built from the first /doorLock entry; it stays null until requestDoorInfo
     * succeeds with at least one entry.
     */
    private LibDevModel device;
    private ArrayList<DoorResultDto.DataBean> data;
    /**
     * Gate against overlapping unlocks. A tap sets it to false. It returns to true when no device
     * is known, when Bluetooth is off, when the SDK callback fires, when a code-0 event arrives,
     * or when new lock data is loaded.
     */
    private boolean canClick = true;

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_user_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    /**
     * Runs the one-time setup for the first visible showing: turns Bluetooth on if it is off,
     * configures the carousel, attaches the tile listeners and registers with EventBus.
     */
    @Override
    protected void onFirstUserVisible() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            // enable() returns false when the radio cannot start turning on; the returned value,
            // not the later radio state, decides whether onDestroy turns it off.
            bluetoothEnabledHere = adapter.enable();
        }
        // Carousel timing: each picture stays 1500 ms and each slide takes 500 ms.
        mRollViewPager.setPlayDelay(1500);
        mRollViewPager.setAnimationDurtion(500);
        mpiclist = new ArrayList<BannerPicDto>();
        testnormal = new TestNormalAdapter();
        // The adapter starts on an empty list, so the carousel shows no pages until a banner
        // response fills mpiclist.
        mRollViewPager.setAdapter(testnormal);
        mRollViewPager.setHintView(new ColorPointHintView(getActivity(), Color.parseColor("#fc5d21"), Color.WHITE));
        addListener();
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // an earlier call already did it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created here so that the print tile's clear() and onActivityResult's size check have a
        // list to work on.
        mprintlist = new ArrayList<TicketPrinterDto>();
    }

    /**
     * Binds the views, then decides whether the user must pick a school before the banner loads,
     * and finally listens for school-change broadcasts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Must run before any bound field is used, including the listeners that addListener
        // attaches in onFirstUserVisible.
        unbinder = ButterKnife.bind(this, rootView);
        //未登录或学校信息缺失时先选择学校
        if (!AppUtils.isLogin(getActivity())) {
            // requestdBanner runs only inside Onensure, after the user confirms a school, not when
            // the dialog opens.
            SchoolChooseDialog schoolChooseDialog = new SchoolChooseDialog(getActivity(), new SchoolChooseDialog.OnEnsureLisener() {
                @Override
                public void Onensure() {
                    requestdBanner();
                }
            });
            schoolChooseDialog.showChooseSchool();
        } else {
            // Logged in but no school_type cached, for example after the cache was wiped: the user
            // chooses again before anything loads.
            if (StringUtils.isEmpty(ACache.get(getActivity()).getAsString("school_type"))) {
                SchoolChooseDialog schoolChooseDialog = new SchoolChooseDialog(getActivity(), new SchoolChooseDialog.OnEnsureLisener() {
                    @Override
                    public void Onensure() {
                        requestdBanner();
                    }
                });
                schoolChooseDialog.showChooseSchool();
            } else {
                // A school type exists but no base URL does. After the choice the banner loads and
                // loginout then posts to /outlogin with the stored identity and token.
                if (StringUtils.isEmpty(AppUtils.getAppBaseUrl(getActivity()))) {
                    SchoolChooseDialog schoolChooseDialog = new SchoolChooseDialog(getActivity(), new SchoolChooseDialog.OnEnsureLisener() {
                        @Override
                        public void Onensure() {
                            requestdBanner();
                            loginout();
                        }
                    });
                    schoolChooseDialog.showChooseSchool();
                } else {
                    // Login, school type and base URL are all present, so the banner loads at once
                    // without a dialog.
                    requestdBanner();
                }
            }
        }
        lbm = LocalBroadcastManager.getInstance(getActivity());
        // Any local broadcast with the "com.update.school" action reloads the banner; other
        // actions reach only this filter's single action, so the check guards against nothing else
        // arriving.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.update.school")) {
                    requestdBanner();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.update.school");
        lbm.registerReceiver(receiver, intentFilter);
        return rootView;
    }

    /**
     * Signed logout: identity and token are sent along with an MD5 signature computed from the
     * same pairs. Status 0 wipes the local session and announces the logout with a local
     * broadcast. Any other status and any network failure leave the local session as it is.
     */
    private void loginout() {
        // The signature is computed from this list, so its values must match the identity and
        // token set on the request below.
        ArrayList<KeyVauleBean> keylist = new ArrayList<KeyVauleBean>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(getActivity())));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(getActivity())));
        RequeseBase requestBase = new RequeseBase();
        requestBase.setIdentity(AppUtils.getIdentity(getActivity()));
        requestBase.setToken(AppUtils.getToken(getActivity()));
        requestBase.setSign(MD5util.signedMD5FromParam(keylist));
        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/outlogin", FastJsonTools.getPostRequestParams(requestBase), new BaseHttpRequestCallback<BaseResultDto>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(Headers headers, BaseResultDto baseResultDto) {
                super.onSuccess(headers, baseResultDto);
                if (baseResultDto != null && baseResultDto != null) {
                    // Only status 0 clears local state; any other status keeps cached login data
                    // and the stored user rows.
                    if (baseResultDto.getStatus() == 0) {
                        // Clears every ACache entry, not only login data, which includes
                        // school_type, login and currentdate read elsewhere in this file.
                        ACache.get(getActivity()).clear();
                        JFApplication.getDaoSession().getUserInfoTableDao().deleteAll();
                        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
                        // Other screens can react to the "com.loginout" action; this fragment's
                        // own receiver listens only for "com.update.school".
                        lbm.sendBroadcast(new Intent("com.loginout"));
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
     * Loads the banner list from /index with identity and token, unsigned. A load dialog is shown
     * on start and dismissed on both success and failure. On success the list is replaced and
     * data1 is cached under currentdate. A null result or null data leaves the current pictures in
     * place.
     */
    private void requestdBanner() {
        RequeseBase requestbase = new RequeseBase();
        requestbase.setIdentity(AppUtils.getIdentity(getActivity()));
        requestbase.setToken(AppUtils.getToken(getActivity()));
        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/index", FastJsonTools.getPostRequestParams(requestbase), new BaseHttpRequestCallback<HomeBannerResutl>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            protected void onSuccess(HomeBannerResutl homeBannerResutl) {
                super.onSuccess(homeBannerResutl);
                dismissDialog();
                if (homeBannerResutl != null && homeBannerResutl.getData() != null) {
                    // clear plus addAll keeps the same list object, which TestNormalAdapter reads
                    // through the outer field.
                    mpiclist.clear();
                    mpiclist.addAll(homeBannerResutl.getData());
                    // A fresh adapter is installed so the pager reads the new count; for example,
                    // going from 3 to 5 pictures makes getCount return 5 on the next layout.
                    testnormal = new TestNormalAdapter();
                    mRollViewPager.setAdapter(testnormal);
                    testnormal.notifyDataSetChanged();
                    //存储当前时间
                    ACache.get(getActivity())
                            .put("currentdate", homeBannerResutl.getData1());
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
     * Fetches the student card from /studentCard. It keeps the first list entry and the QR image
     * address, then opens the popup only when an entry exists. Network failures and empty lists
     * show a retry toast. A response whose data is null shows neither the popup nor a toast.
     */
    private void requestUserEInfo() {
        RequeseBase requestbase = new RequeseBase();
        requestbase.setIdentity(AppUtils.getIdentity(getActivity()));
        requestbase.setToken(AppUtils.getToken(getActivity()));

        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/studentCard", FastJsonTools.getPostRequestParams(requestbase), new BaseHttpRequestCallback<UserEInfoResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            protected void onSuccess(UserEInfoResult userEInfoResult) {
                super.onSuccess(userEInfoResult);
                dismissDialog();
                if (userEInfoResult != null && userEInfoResult.getData() != null) {
                    // Example: a list of [a, b] gives resultinfo = a; a null or empty list gives
                    // null, which leads to the toast below.
                    resultinfo = userEInfoResult.getData().getList() != null && !userEInfoResult.getData().getList().isEmpty()
                            ? userEInfoResult.getData().getList().get(0) : null;
                    // Read even when the list is empty, but it is only used if the popup opens.
                    qrcodeurl = userEInfoResult.getData().getQRcode1();
                    if (resultinfo != null) {
                        showCardInfoPop();
                    } else {
                        ToastUtils.shortToast(getActivity(), "学生证信息获取失败，请稍后重试");
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                ToastUtils.shortToast(getActivity(), "学生证信息获取失败，请稍后重试");
            }
        });
    }

    /**
     * Routes the eleven tiles and the unlock icon to onClick, which tells them apart by view id.
     */
    private void addListener() {
        payment_layout.setOnClickListener(this);
        other_expenses.setOnClickListener(this);
        smart_meter.setOnClickListener(this);
        collage_news.setOnClickListener(this);
        students_id.setOnClickListener(this);
        ordering.setOnClickListener(this);
        laurdry.setOnClickListener(this);
        school_print.setOnClickListener(this);
        dictiondry.setOnClickListener(this);
        express.setOnClickListener(this);
        zhinengjiesuo.setOnClickListener(this);
    }

    /**
     * Stops the unlock animation when the fragment leaves view. Both animations are released so
     * the next OpenDoor loads a fresh one.
     */
    @Override
    protected void onUserInvisible() {
        zhinengjiesuo_iv1.clearAnimation();
        Log.e("onUserInvisible", "onUserInvisible");
        if (animDiffuse != null) {
            animDiffuse.cancel();
            animDiffuse = null;
        }
        if (animShake != null) {
            animShake.cancel();
            animShake = null;
        }
    }

    @Override
    protected void onFirstUserInvisble() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserVisble() {

    }

    /**
     * Refreshes on every resume, but only once a base URL exists. Lock data is requested only when
     * the cache holds a "login" value, which gotoLogin sets to "logined". The banner reloads each
     * time, so on the first showing it can be requested both here and from onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!StringUtils.isEmpty(AppUtils.getAppBaseUrl(getActivity()))) {
            if (!StringUtils.isEmpty(ACache.get(getActivity()).getAsString("login"))) {
                requestDoorInfo();
            }
            requestdBanner();
        }
    }

    /**
     * Taps that ViewUtils.isDoubleClick reports as repeats are dropped. Every other tap is routed
     * by view id, and tiles that need an account send logged-out users to LoginActivity.
     */
    @Override
    public void onClick(View v) {
        if (ViewUtils.isDoubleClick()) {

        } else {
            // Created lazily so branches that only call setClass always have an Intent to work on.
            if (intent == null) {
                intent = new Intent();
            }
            switch (v.getId()) {
                // Smart meter: the student's dorm is looked up first, and the meter web page opens
                // in every outcome. The page address is the meter_path preference, or the given
                // default, followed by query parameters. Example: building null, floor 3 and room
                // "305" give "?SFZ=<encoded identity>&area=&floor=3&roomid=305".
                case R.id.smart_meter:
                    //通过服务器获取学生的寝室号再进行电表操作
                    RequeseBase request = new RequeseBase();
                    request.setIdentity(AppUtils.getIdentity(getActivity()));
                    request.setToken(AppUtils.getToken(getActivity()));
                    HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/selectStudentDorm", FastJsonTools.getPostRequestParams(request), new BaseHttpRequestCallback<UserDormResult>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoadDialog();
                        }

                        @Override
                        protected void onSuccess(UserDormResult userDormResult) {
                            super.onSuccess(userDormResult);
                            dismissDialog();
                            if (userDormResult != null && userDormResult.getData() != null && userDormResult.getData().size() > 0) {
                                String area = "";
                                // A null building number becomes an empty string so the query
                                // never contains the text "null" for area.
                                if (userDormResult.getData().get(0).getBuildingno() == null) {
                                    area = "";
                                } else {
                                    area = userDormResult.getData().get(0).getBuildingno();
                                }
                                // Unlike area and room, the floor is appended as String.valueOf
                                // text without Uri.encode.
                                String floor = String.valueOf(userDormResult.getData().get(0).getFloor());
                                String s = userDormResult.getData().get(0).getRoomnumber() == null ? "" : userDormResult.getData().get(0).getRoomnumber();
                                String path = SharepreferenceUtils.getPrefString(getActivity(), "meter_path",
                                        "http://meter.example/electricitymeter-1");

                                String url = path;
                                url = url + "?SFZ=" + Uri.encode(AppUtils.getIdentity(getActivity())) + "&area=" + Uri.encode(area) + "&floor=" + floor + "&roomid=" + Uri.encode(s);

                                intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("title", "智能电表");
                                intent.putExtra("URL", url);
                                intent.putExtra("from", "meter");
                                startActivity(intent);
                            } else {
                                // Server answered but without a dorm row: the meter page still
                                // opens, with only the identity filled and area, floor and room
                                // empty.
                                String path = SharepreferenceUtils.getPrefString(getActivity(), "meter_path",
                                        "http://meter.example/electricitymeter-1");

                                String url = path;
                                url = url + "?SFZ=" + Uri.encode(AppUtils.getIdentity(getActivity())) + "&area=" + "" + "&floor=" + "" + "&roomid=" + "";

                                intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("title", "智能电表");
                                intent.putExtra("URL", url);
                                intent.putExtra("from", "meter");
                                startActivity(intent);
                            }

                        }

                        // Network failure gives the same identity-only meter page, so the tile
                        // always leads somewhere.
                        @Override
                        public void onFailure(int errorCode, String msg) {
                            super.onFailure(errorCode, msg);
                            dismissDialog();
                            String path = SharepreferenceUtils.getPrefString(getActivity(), "meter_path",
                                    "http://meter.example/electricitymeter-1");

                            String url = path;
                            url = url + "?SFZ=" + Uri.encode(AppUtils.getIdentity(getActivity())) + "&area=" + "" + "&floor=" + "" + "&roomid=" + "";

                            intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("title", "智能电表");
                            intent.putExtra("URL", url);
                            intent.putExtra("from", "meter");
                            startActivity(intent);
                        }
                    });


                    break;

                // Student card: a logged-in user must re-enter the password in CheckLoginDialog.
                // The typed text is used as the password and the stored identity as the user name.
                // An empty entry only shows a toast and keeps the dialog open.
                case R.id.students_id:
                    if (AppUtils.isLogin(getActivity())) {
                        checkLoginDialog = new CheckLoginDialog(getContext(), new CheckLoginDialog.SubmitListener() {
                            @Override
                            public void onClick(String substr) {
                                if (!StringUtils.isEmpty(substr)) {
                                    gotoLogin(AppUtils.getIdentity(getActivity()), substr);//学号为身份证号
                                } else {
                                    ToastUtils.shortToast(getActivity(), "请输入登录密码");
                                }
                            }
                        });
                        checkLoginDialog.show();
                    } else {
                        intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                // Lost-and-found screen for logged-in users; others go to LoginActivity.
                case R.id.dictiondry:
                    if (AppUtils.isLogin(getActivity())) {
                        intent = new Intent(getActivity(), FoundActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
                // Laundry tile: requestUserHome picks between the dorm screen and dorm selection
                // based on the server's dorm data.
                case R.id.laurdry:
                    if (AppUtils.isLogin(getActivity())) {
                        requestUserHome();
                    } else {
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
                // Food ordering needs no login check. Cached mobile, student name and avatar are
                // appended to the page address as they are, without the Uri.encode used for the
                // meter address.
                case R.id.ordering:
                    //外卖
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "订餐");
                    intent.putExtra("URL", "http://ordering.example/app/index.php?i=2&c=entry&agentid=0&ctrl=wmall&ac=home" +
                            "&op=guide&do=mobile&m=we7_wmall&mobile=" +
                            ACache.get(getActivity()).getAsString("mobile") + "&realname="
                            + AppUtils.getStudentName(getActivity()) + "&avatar=" +
                            ACache.get(getActivity()).getAsString("avatar"));
                    startActivity(intent);
                    break;
                // The braces scope intent1 to this case, and the login redirect uses that new
                // Intent instead of the shared field.
                case R.id.other_expenses: {
                    if (AppUtils.isLogin(getActivity())) {
                        intent = new Intent(getActivity(), OtherExpensesActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent1);
                    }
                    break;
                }
                case R.id.payment_layout: {
                    if (AppUtils.isLogin(getActivity())) {
                        intent = new Intent(getActivity(), PaymentActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent1);
                    }
                    break;
                }
                // Campus news and the express tile below open without any login check.
                case R.id.collage_news:
                    intent = new Intent(getActivity(), CampusDynamicActivity.class);
                    startActivity(intent);
                    break;
                case R.id.express:
                    intent = new Intent(getActivity(), AdertiseNewActivity.class);
                    startActivity(intent);

                    break;
                // The list is cleared before the fetch so a second tap does not add the same
                // receipts again.
                case R.id.school_print:
                    if (AppUtils.isLogin(getActivity())) {
                        mprintlist.clear();
                        requestHistoryList();
                    } else {
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                // Unlock flow. First tap with a known device: canClick becomes false and OpenDoor
                // runs. A second tap before the SDK answers gets the "in progress" toast. With no
                // device the toast explains why and the gate reopens at once.
                case R.id.zhinengjiesuo_iv:
                    if (AppUtils.isLogin(getActivity())) {
                        if (canClick) {
                            canClick = false;
                            if (device != null) {
                                //写录扫描解锁
                                OpenDoor(device);
                            } else {
                                ToastUtils.shortToast(getActivity(), "暂未获取到锁的信息");
                                canClick = true;
                            }

                        } else {
                            ToastUtils.shortToast(getActivity(), "正在识别中，请稍后点击");
                        }

                    } else {
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * Fetches printable receipts with a signed identity/token request. Each record becomes a
     * TicketPrinterDto that merges server fields with the cached name, class and department, plus
     * the admin URL used as the school name. If at least one receipt results, StartSys opens the
     * QR scanner.
     */
    private void requestHistoryList() {
        ArrayList<KeyVauleBean> keylist = new ArrayList<KeyVauleBean>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(getActivity())));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(getActivity())));
        RequeseBase requestbase = new RequeseBase();
        requestbase.setIdentity(AppUtils.getIdentity(getActivity()));
        requestbase.setToken(AppUtils.getToken(getActivity()));
        requestbase.setSign(MD5util.signedMD5FromParam(keylist));
        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/findallpapernorecord", FastJsonTools.getPostRequestParams(requestbase),
                new BaseHttpRequestCallback<PrintShowLIstResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // checkNetwork comes from the base class and runs before the load dialog
                        // appears.
                        checkNetwork();
                        showLoadDialog();
                    }

                    @Override
                    protected void onSuccess(PrintShowLIstResult shresult) {
                        super.onSuccess(shresult);
                        dismissDialog();
                        if (shresult != null) {
                            // Only status 0 continues, and then only if checkSingleLogin accepts
                            // it. Any other status shows the server message, or a default text
                            // when the message is null.
                            if (shresult.getStatus() == 0) {
                                if (checkSingleLogin(shresult.getStatus(), shresult.getMessage())) {
                                    if (shresult != null) {
                                        if (shresult.getData() != null) {
                                            if (shresult.getData().size() > 0) {
                                                for (int j = 0; j < shresult.getData().size(); j++) {
                                                    TicketPrinterDto ticketPrinter = new TicketPrinterDto();
                                                    ticketPrinter.setOut_trade_no(shresult.getData().get(j).getTransaction_id());
                                                    ticketPrinter.setTicketno(shresult.getData().get(j).getTicketno());
                                                    ticketPrinter.setPaytime(shresult.getData().get(j).getPaytime());
                                                    ticketPrinter.setSchoolName(AppUtils.getAppBaseAdminUrl(getActivity()));
                                                    ticketPrinter.setName(ACache.get(getActivity()).getAsString("name"));
                                                    ticketPrinter.setYear(shresult.getData().get(j).getYear());
                                                    ticketPrinter.setProfessinal(shresult.getData().get(j).getProfessional());
                                                    ticketPrinter.setClasss(ACache.get(getActivity()).getAsString("class"));
                                                    ticketPrinter.setDepartments(ACache.get(getActivity()).getAsString("department"));
                                                    // A project name containing the tuition label
                                                    // produces a three-line receipt: tuition,
                                                    // accommodation and agency fee, each with
                                                    // already-paid and payable amounts. If the nested
                                                    // map is null, the labels are set but no amounts
                                                    // are.
                                                    if (shresult.getData().get(j).getProjectname().contains("学费")) {
                                                        ticketPrinter.setLearnname("学费");
                                                        ticketPrinter.setDormname("住宿费");
                                                        ticketPrinter.setDbname("代办费");

                                                        if (shresult.getData().get(j).getMap() != null) {
                                                            ticketPrinter.setAlreadylearn(shresult.getData().get(j).getMap().getAlreadylearn());
                                                            ticketPrinter.setPayablelearn(shresult.getData().get(j).getMap().getPayablelearn());
                                                            ticketPrinter.setAlreadydorm(shresult.getData().get(j).getMap().getAlreadydorm());
                                                            ticketPrinter.setPayabledorm(shresult.getData().get(j).getMap().getPayabledorm());
                                                            ticketPrinter.setAlreadyagent(shresult.getData().get(j).getMap().getAlreadyagent());
                                                            ticketPrinter.setPayableagent(shresult.getData().get(j).getMap().getPayableagent());
                                                        }
                                                    } else {
                                                        ticketPrinter.setProjectname(shresult.getData().get(j).getProjectname());
                                                        ticketPrinter.setPayable(String.valueOf(shresult.getData().get(j).getPrice()));
                                                        ticketPrinter.setAleadpay(String.valueOf(shresult.getData().get(j).getPrice()));
                                                    }
                                                    mprintlist.add(ticketPrinter);
                                                }
                                            }
                                        }
                                        // Records may be missing or empty, so the decision uses
                                        // the built list: at least one receipt opens the scanner,
                                        // otherwise a toast appears.
                                        if (mprintlist != null && mprintlist.size() > 0) {
                                            StartSys();
                                        } else {
                                            ToastUtils.shortToast(getActivity(), "暂无凭条打印信息");
                                        }
                                    } else {
                                        ToastUtils.shortToast(getActivity(), "暂无票据打印信息~");
                                    }
                                }
                            } else {
                                ToastUtils.shortToast(getActivity(), shresult.getMessage() == null ? "暂无票据打印信息~" : shresult.getMessage());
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
     * Asks for camera and storage permissions, requesting only those not yet granted. Once they
     * are granted it opens the scanner for a result, whose outcome arrives in onActivityResult
     * under code 111. A denial shows a toast and starts nothing.
     */
    private void StartSys() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(),
                new String[]{"android.permission.CAMERA"
                        , "android.permission.WRITE_EXTERNAL_STORAGE"
                        , "android.permission.READ_EXTERNAL_STORAGE"
                }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivityForResult(intent, 111);
                    }

                    @Override
                    public void onDenied(String s) {
                        ToastUtils.shortToast(getActivity(), "没有获取摄像头权限");
                    }
                });
    }

    /**
     * Decides where the laundry tile leads. A positive bunk number on the first dorm row opens
     * UserDormActivity. Status 2, no rows, bunk 0 or below, or a null result open
     * SelectDromActivity instead. A network failure only closes the dialog.
     */
    private void requestUserHome() {
        //判断有无寝室信息
        RequeseBase request = new RequeseBase();
        request.setIdentity(AppUtils.getIdentity(getActivity()));
        request.setToken(AppUtils.getToken(getActivity()));
        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/selectStudentDorm", FastJsonTools.getPostRequestParams(request), new BaseHttpRequestCallback<UserDormResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            protected void onSuccess(UserDormResult userDormResult) {
                super.onSuccess(userDormResult);
                dismissDialog();
                boolean isChoose = false;
                if (userDormResult != null) {
                    if (userDormResult.getStatus() == 2) {
                        isChoose = false;
                    } else {
                        if (userDormResult.getData() != null && userDormResult.getData().size() > 0) {
                            // Example: bunk 4 counts as a chosen dorm; bunk 0 sends the user to
                            // choose one.
                            if (userDormResult.getData().get(0).getBunk() > 0) {
                                isChoose = true;
                            } else {
                                isChoose = false;
                            }
                        } else {
                            isChoose = false;
                        }
                    }
                }
                if (isChoose) {//已选择寝室
                    intent = new Intent(getActivity(), UserDormActivity.class);
                    startActivity(intent);
                } else {
                    Intent roomIntent = new Intent();
                    roomIntent.setClass(getActivity(), SelectDromActivity.class);
                    // Started through the host activity rather than the fragment's own
                    // startActivity.
                    getActivity().startActivity(roomIntent);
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
     * Re-authenticates by posting the user name and the MD5 digest of the password to /userlogin.
     * On status 0 with data it caches identity and token, stores a user row, marks "login" as
     * "logined", closes the password dialog and then loads the student card. Status -1 and every
     * other status show the server message, or a default text.
     */
    private void gotoLogin(String username, String psd) {
        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/userlogin",
                FastJsonTools.getPostRequestParams(new LoginRequest(username, MD5util.getMd5Value(psd))), new BaseHttpRequestCallback<LoginResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog();
                        checkNetwork();
                    }

                    @Override
                    protected void onSuccess(LoginResult loginResult) {
                        super.onSuccess(loginResult);
                        dismissDialog();
                        if (loginResult.getStatus() == 0) {//请求成功
                            if (loginResult != null
                                    && loginResult.getData() != null
                                    ) {
                                //保存身份证号
                                if (!StringUtils.isEmpty(loginResult.getData().getIdentity())) {
                                    ACache.get(getActivity())
                                            .put("identity",
                                                    loginResult.getData().getIdentity());
                                } else {
                                    ToastUtils.shortToast(getActivity(), "未获取到身份证信息");
                                }
                                //保存token
                                if (!StringUtils.isEmpty(loginResult.getData().getToken())) {
                                    ACache.get(getActivity())
                                            .put("token", loginResult.getData().getToken());
                                } else {
                                    ToastUtils.shortToast(getActivity(), "未获取到token");
                                }
                                //将账户信息存储到数据库中去
                                UserInfoTableDao userinfodao = JFApplication.getDaoSession().getUserInfoTableDao();
                                if (userinfodao != null) {
                                    UserInfoTable userInfoTable = new UserInfoTable();
                                    // Each login inserts a new row with a random 64-bit id instead
                                    // of replacing an earlier row.
                                    Random random = new Random();
                                    userInfoTable.setId(random.nextLong());
                                    userInfoTable.setIdentity(loginResult.getData().getIdentity());
                                    userInfoTable.setToken(loginResult.getData().getToken());
                                    userInfoTable.setName(loginResult.getData().getStudentname());
                                    userInfoTable.setNumber(loginResult.getData().getStudentno());
                                    userinfodao.insert(userInfoTable);
                                }
                                ACache.get(getActivity()).put("login", "logined");
                                // Non-null here because gotoLogin is only called from this
                                // dialog's submit callback.
                                checkLoginDialog.dismiss();
                                //学生证信息
                                requestUserEInfo();
                            } else {
                                ToastUtils.shortToast(getActivity(), "用户名或密码错误");
                            }
                        } else if (loginResult.getStatus() == -1) {
                            ToastUtils.shortToast(getActivity(), loginResult.getMessage() == null ? "验证失败" : loginResult.getMessage());
                        } else {
                            ToastUtils.shortToast(getActivity(), loginResult.getMessage() == null ? "验证失败" : loginResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        dismissDialog();
                        // A failure with a null message closes the dialog silently.
                        if (msg != null) {
                            ToastUtils.shortToast(getActivity(), msg);
                        }
                    }
                });
    }

    /**
     * Pager over a fixed list of views inflated in advance. Each view is its own page key, so
     * isViewFromObject compares by identity. instantiateItem attaches the view and destroyItem
     * detaches the same view for that position.
     */
    private class cardInfoPagerAdapter extends PagerAdapter {

        private List mListViews;

        public cardInfoPagerAdapter(List mListViews) {
            this.mListViews = mListViews;//构造方法，参数是页卡
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each view lives in exactly one page, so adding and removing it by position cannot
            // attach it twice.
            container.addView((View) mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }


    /**
     * Shows the student card in a centred popup with two swipeable pages: personal details, then
     * the QR code. The window behind is dimmed while the popup is open and restored when it
     * closes.
     */
    private void showCardInfoPop() {
        View rootview = LayoutInflater.from(getActivity()).inflate(R.layout.pop_cardinfo, null);
        ViewPager vpcardinfo = (ViewPager) rootview.findViewById(R.id.viewpager_cardinfo);
        ArrayList<View> viewlist = new ArrayList<>();
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        //宽高设置
        int widthpop = width / 5 * 4;
        // Sizes are 4/5 of the screen, with integer division first; for example, width 1080 gives
        // 1080 / 5 * 4 = 864 and height 1920 gives 1536.
        int heightpop = height / 5 * 4;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthpop, heightpop);
        View firstpage = LayoutInflater.from(getActivity()).inflate(R.layout.view_pager_item_user, null);
        ImageView ivHead = (ImageView) firstpage.findViewById(R.id.iv_head);
        TextView tvName = (TextView) firstpage.findViewById(R.id.tv_name);
        TextView tvSex = (TextView) firstpage.findViewById(R.id.tv_sex);
        TextView tvXy = (TextView) firstpage.findViewById(R.id.tv_xy);
        TextView tvZy = (TextView) firstpage.findViewById(R.id.tv_zy);
        TextView tvXh = (TextView) firstpage.findViewById(R.id.tv_xh);
        TextView tvIdcard = (TextView) firstpage.findViewById(R.id.tv_idcard);
        // Fields stay at their layout defaults if no card entry was loaded.
        if (resultinfo != null) {
            tvName.setText("姓名：" + resultinfo.getStudentname());
            tvSex.setText("性别：" + resultinfo.getSex());
            tvXy.setText("院系：" + resultinfo.getDepartments());
            tvZy.setText("专业：" + resultinfo.getProfessional());
            tvXh.setText("学号：" + resultinfo.getStudentno());
            tvIdcard.setText("身份证号：" + resultinfo.getIdentity());
            GlideUtils.loadImg(getActivity(), resultinfo.getStudentpicture(), ivHead);
        }
        View sencondpage = LayoutInflater.from(getActivity()).inflate(R.layout.view_pager_item2, null);
        ImageView imageview = (ImageView) sencondpage.findViewById(R.id.iv_erwm);
        //设置二维码
        GlideUtils.loadImg(getActivity(), qrcodeurl, imageview);
        viewlist.add(firstpage);
        viewlist.add(sencondpage);
        cardInfoPagerAdapter adapter = new cardInfoPagerAdapter(viewlist);
        vpcardinfo.setAdapter(adapter);
        vpcardinfo.setCurrentItem(0);
        // Passing true draws pages in reverse order while the accordion effect runs.
        vpcardinfo.setPageTransformer(true, new AccordionTransformer());


        final PopupWindow popcardinfo = new PopupWindow(rootview, widthpop, heightpop);

        //设置背景颜色变暗
        backgroundAlpha(0.3f);
        popcardinfo.setContentView(rootview);
        // A background drawable together with focus lets the back key and outside touches close
        // the popup, which in turn triggers the listener that restores the alpha.
        popcardinfo.setBackgroundDrawable(new BitmapDrawable());
        popcardinfo.setFocusable(true);
        // Gravity.CENTER with zero offsets centres the popup in the window that holds the
        // carousel.
        popcardinfo.showAtLocation(mRollViewPager, Gravity.CENTER, 0, 0);
        popcardinfo.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.3 dim applied before showing, so the screen returns to full
                // brightness.
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 门锁相关的api
     */
    private void requestDoorInfo() {
        // Signed request for the user's door lock. The first entry becomes a LibDevModel with
        // serial, MAC, type and key, and blank validity dates and card number. The gate is then
        // reopened. An empty list keeps the previous device, and failures change nothing.
        ArrayList<KeyVauleBean> keylist = new ArrayList<KeyVauleBean>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(getActivity())));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(getActivity())));
        RequeseBase requeseBase = new RequeseBase();
        requeseBase.setIdentity(AppUtils.getIdentity(getActivity()));
        requeseBase.setToken(AppUtils.getToken(getActivity()));
        requeseBase.setSign(MD5util.signedMD5FromParam(keylist));
        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/doorLock", FastJsonTools.getPostRequestParams(requeseBase), new BaseHttpRequestCallback<DoorResultDto>() {
            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
            }

            @Override
            protected void onSuccess(DoorResultDto doorResultDto) {
                super.onSuccess(doorResultDto);
                if (doorResultDto != null) {
                    data = (ArrayList<DoorResultDto.DataBean>) doorResultDto.getData();
                    if (data != null && data.size() > 0) {
                        device = new LibDevModel();
                        DoorResultDto.DataBean bean = data.get(0);
                        device.devSn = bean.getDeviceSn();
                        device.devMac = bean.getDeviceMac();
                        device.devType = bean.getDevType();
                        device.eKey = bean.getDevKey();
                        device.startDate = "";
                        device.endDate = "";
                        device.cardno = "";
                        // A fresh device also releases a gate left closed by an earlier attempt.
                        canClick = true;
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
     * 写录操作
     *
     * @param device 门锁设备
     */
    private void OpenDoor(LibDevModel device) {
        // Sends the unlock command through the lock SDK. If Bluetooth is off, the user is asked to
        // turn it on and the gate reopens. Otherwise the diffuse animation starts and openDoor is
        // called. Its callback always reopens the gate and posts a code-1 event, which stops the
        // animation on the main thread. A nonzero result also posts a code-0 event first.
        if (device == null) {
            ToastUtils.shortToast(getActivity(), "锁的信息获取失败");
        } else {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (!adapter.isEnabled()) {
                ToastUtils.shortToast(getActivity(), "请打开蓝牙，再次点击开锁");
                canClick = true;
            } else {
                // mContext comes from the base class; the animation is kept so onUserInvisible can
                // cancel it.
                animDiffuse = AnimationUtils.loadAnimation(this.mContext, R.anim.login_anim);
                zhinengjiesuo_iv1.startAnimation(animDiffuse);
                ToastUtils.shortToast(getActivity(), "开始读卡，请靠近门锁");
                LibDevModel.openDoor(getContext(), device, new LibInterface.ManagerCallback() {
                    @Override
                    public void setResult(int i, Bundle bundle) {
                        // Both outcomes end with the code-1 event, so the animation always stops
                        // whatever the SDK result.
                        if (i != 0) {
                            EventBus.getDefault().post(new EventBusBaseDto(0, "识别成功"));
                        }
                        canClick = true;
                        EventBus.getDefault().post(new EventBusBaseDto(1, "识别成功"));
                    }
                });
            }
        }
    }

    /**
     * Required by the banner's OnItemClickListener; banner item clicks take no action here.
     */
    @Override
    public void onItemClick(int position) {
    }

    /**
     * ThreadMode.MAIN delivers events on the UI thread, so views can be changed here even when the
     * SDK callback runs elsewhere. Code 1 stops the unlock animation, code 0 reopens the gate, and
     * any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopAnima(EventBusBaseDto event) {
        if (event != null) {
            if (event.getCode() == 1) {
                zhinengjiesuo_iv1.clearAnimation();
            } else if (event.getCode() == 0) {
                canClick = true;
            }

        }
    }

    /**
     * After unbind the bound views must not be touched, so callbacks still pending at this point
     * rely on the base class.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Undoes the registrations from earlier in the lifecycle. EventBus unregistration is guarded
     * because it fails for a subscriber that never registered. Bluetooth is turned off only if
     * this fragment enabled it and the radio is still on. The local receiver is removed last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && bluetoothEnabledHere && adapter.isEnabled()) {
            adapter.disable();
        }
        lbm.unregisterReceiver(receiver);
    }

    /**
     * Page-change callbacks of ViewPager.OnPageChangeListener; this and the two below take no
     * action.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 轮播图的图片适配器
     */
    private class TestNormalAdapter extends StaticPagerAdapter {
        /**
         * Creates one full-size, centre-cropped ImageView per banner, loaded through GlideUtils.
         * Tapping it opens the banner's URL in WebViewActivity only when that URL is non-empty.
         * The entry is looked up by position at tap time, so a list refreshed in between yields
         * the newer entry.
         */
        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            GlideUtils.loadImg(getActivity(), mpiclist.get(position).getImagePath(), view);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(mpiclist.get(position).getUrl())) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WebViewActivity.class);
                        intent.putExtra("URL", mpiclist.get(position).getUrl());
                        intent.putExtra("title", "详情");
                        startActivity(intent);
                    }
                }
            });
            return view;
        }

        /**
         * Page count follows mpiclist directly; an empty list shows no pages.
         */
        @Override
        public int getCount() {
            return mpiclist.size();
        }
    }


    /**
     * Sets up convenientBanner. A page transformer is instantiated by reflection from the
     * DefaultTransformer class name, and reflection errors are only printed so setup continues.
     * Because that simple name is "DefaultTransformer", the stack check below does not match and
     * the scroll duration stays at the default. Pages come from networkImages, clicks go to
     * onItemClick, and pages turn every 2500 ms.
     */
    private void loadTestDatas() {
        try {
            Class<?> cls = Class.forName("com.ToxicBakery.viewpager.transforms." + DefaultTransformer.class.getSimpleName());
            ABaseTransformer transforemer = (ABaseTransformer) cls.newInstance();
            convenientBanner.getViewPager().setPageTransformer(true, transforemer);

            //部分3D特效需要调整滑动速度
            if (DefaultTransformer.class.getSimpleName().equals("StackTransformer")) {
                convenientBanner.setScrollDuration(2500);
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(this);


        convenientBanner.startTurning(2500);
    }

    //调用透明
    public void backgroundAlpha(float bgAlpha) {
        // The alpha only takes effect once the modified attributes are written back with
        // setAttributes; 0.3 dims the screen and 1 restores it.
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果
            if (data != null) {
                // Only replies to REQUEST_CODE with data are handled. result_type 1 carries the
                // scanned text, which goes to PrintDialog along with the receipts built earlier.
                // result_type 2 reports a decode failure. Any other value does nothing.
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // getInt returns 0 when the key is missing, so such a reply matches neither
                // branch.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    // The receipt list may have been cleared by another tap of the print tile in
                    // the meantime, so it is checked again before printing.
                    if (mprintlist != null && mprintlist.size() > 0) {
                        PrintDialog printDialog = new PrintDialog(getActivity(), result, mprintlist);
                        printDialog.show();
                    } else {
                        ToastUtils.shortToast(getActivity(),"暂无可打凭条");
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
