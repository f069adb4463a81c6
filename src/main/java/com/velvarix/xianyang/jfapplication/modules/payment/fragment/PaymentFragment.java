/*
 * Shows the student's fee list in a pull-to-refresh list and opens a payment dialog on request.
 * init registers a local broadcast receiver, builds the adapter over mlistData and starts the
 * first list request. requestJFList posts a signed identity and token, then rebuilds mlistData in
 * place, attaching chooseRoomEvent to rows whose first pay entry has the same task name. The list
 * is requested again on visibility changes, onResume, pull-to-refresh, the payment-success
 * broadcast and PaySucessEventDto. onDestroyView undoes the ButterKnife binding and EventBus
 * registration made in onCreateView, and removes the receiver registered in init.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseFragment;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.base.RequeseBase;
import com.velvarix.xianyang.jfapplication.modules.payment.adapter.PaymentAdapter;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.ChooseRoomEventDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.PaySucessEventDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.SchoolPayListResult;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.SchoolPaylist;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.widght.PayDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学杂费页面
 */


public class PaymentFragment extends BaseFragment implements View.OnClickListener{


    @BindView(R.id.plv_home_payment)
    PullToRefreshListView plvHomePayment;

    @BindView(R.id.lin_nodata)
    LinearLayout linNodata;

    Unbinder unbinder;


    /**
     * The adapter is built over mlistData itself, so requestJFList clears and refills that same
     * list and then calls notifyDataSetChanged instead of creating a new adapter.
     */
    private PaymentAdapter madapter;
    private ArrayList<SchoolPaylist> mlistData;
    private int payType = 0;
    private PayDialog payDialog;

    /**
     * Filled from the extras of the latest "com.showPay.start" broadcast and passed to the
     * PayDialog built for it.
     */
    private String finaltotalprice;
    private String paytitle;//支付标题
    private Intent intent;
    /**
     * Starts as the placeholder created in init, is replaced by the broadcast's extra (which may
     * be null), and is set to null after a PaySucessEventDto; requestJFList reads whatever it
     * holds when a response arrives.
     */
    private ChooseRoomEventDto chooseRoomEvent;
    private LocalBroadcastManager lbm;//广播管理器
    private BroadcastReceiver receiver;


    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_payment;
    }

    @Override
    protected void onFirstUserVisible() {


        //缴费列表请求
        requestJFList();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserInvisble() {

    }



    @Override
    protected void onUserVisble() {
        //缴费列表请求
        requestJFList();
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        //缴费弹窗及支付成功广播
        lbm = LocalBroadcastManager.getInstance(getContext());
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter registered below admits only these two actions, so getAction() is
                // never null here.
                if (intent.getAction().equals("com.showPay.start")) {
                    //开启缴费弹窗

                    finaltotalprice = intent.getStringExtra("finaltotalprice");
                    paytitle = intent.getStringExtra("paytitle");

                    ChooseRoomEventDto  chooseRoomEventcurrent = (ChooseRoomEventDto) intent.getSerializableExtra("chooseRoomEvent");
                    // Stays "0" when there is no room event or it has no dormitory DTO; if
                    // getItemid() returns 12, the dialog receives "12".
                    String  itemid="0";
                    chooseRoomEvent=chooseRoomEventcurrent;
                    if(chooseRoomEvent!=null)
                        if(chooseRoomEvent.getDormaticalDto()!=null){
                            itemid=String.valueOf(chooseRoomEvent.getDormaticalDto().getItemid());
                        }
                    // If the "finaltotalprice" extra is missing, String.valueOf on the null String
                    // passes the text "null". The title falls back to 学杂费 and the task name to
                    // null when no room event came with the broadcast.
                    payDialog = new PayDialog(getActivity(),"0",String.valueOf(finaltotalprice),
                            (paytitle==null?"学杂费":paytitle),
                            (chooseRoomEvent==null?null:chooseRoomEvent.getTaskname()),itemid);
                    payDialog.showPay("缴学杂费");

                }else if(intent.getAction().equals("com.wechatpay.sucessful")){
                    //支付成功，刷新缴费列表
                    requestJFList();

                }

            }
        };
        // Both actions share one receiver, and onReceive branches on the action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.showPay.start");
        intentFilter.addAction("com.wechatpay.sucessful");
        lbm.registerReceiver(receiver, intentFilter);

        //初始化空房间缴费的信息
        chooseRoomEvent = new ChooseRoomEventDto(1, "成功");
        //显示学杂费列表
        mlistData = new ArrayList<>();
        madapter = new PaymentAdapter(mContext, mlistData,chooseRoomEvent);
        plvHomePayment.setAdapter(madapter);
        // Only pulling down from the top triggers onRefresh; there is no load-more from the
        // bottom.
        plvHomePayment.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        plvHomePayment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestJFList();
            }
        });

        // The loading dialog is closed by dismissDialog in both onSuccess and onFailure of the
        // request below.
        showLoadDialog();
        //缴费列表请求
        requestJFList();
    }

    @Override
    public void onResume() {
        super.onResume();
        //缴费列表请求
        requestJFList();
    }

    /**
     * The sign is an MD5 over the identity and token key/value pairs, and the same two values are
     * set on the request body. Several triggers call this close together (init and onResume both
     * do), and each successful response clears and refills mlistData, so the last response to
     * finish decides what the list shows.
     */
    private void requestJFList() {

        ArrayList<KeyVauleBean> keylist = new ArrayList<KeyVauleBean>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(getActivity())));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(getActivity())));

        RequeseBase requestbase = new RequeseBase();
        requestbase.setIdentity(AppUtils.getIdentity(getActivity()));
        requestbase.setToken(AppUtils.getToken(getActivity()));
        requestbase.setSign(MD5util.signedMD5FromParam(keylist));

        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity())
                + "/findstudentpay", FastJsonTools.getPostRequestParams(requestbase), new BaseHttpRequestCallback<SchoolPayListResult>() {
            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
            }

            @Override
            protected void onSuccess(SchoolPayListResult schoolPayListResult) {
                super.onSuccess(schoolPayListResult);
                dismissDialog();
                // The response can arrive after onDestroyView, when unbind has set the bound views
                // to null, so each view access is guarded.
                if (plvHomePayment != null) {
                    plvHomePayment.onRefreshComplete();
                }
                if (schoolPayListResult != null) {

                    if (schoolPayListResult != null) {
                        if (schoolPayListResult.getStatus() == 0) {
                            // The list is emptied before the login check below, so an early return
                            // leaves it empty.
                            mlistData.clear();

                            // The status is already 0 here, so this check runs with status 0;
                            // whatever it returns false for, the list has already been cleared but
                            // the empty view is left as it was.
                            if (!checkSingleLogin(schoolPayListResult.getStatus(), schoolPayListResult.getMessage())) {
                                return;
                            }

                            schoolPayListResult.getData();
                            if (schoolPayListResult.getData() != null &&schoolPayListResult.getData().size() >0) {
                                // Each server row is copied into a new SchoolPaylist; the numeric
                                // price becomes roomprice through String.valueOf.
                                for (int i=0; i<schoolPayListResult.getData().size();i++ ) {
                                    SchoolPaylist item = new SchoolPaylist();
                                    item.setPay(schoolPayListResult.getData().get(i).getPay());
                                    item.setRoomprice(String.valueOf(schoolPayListResult.getData().get(i).getPrice()));
                                    item.setItemprice(schoolPayListResult.getData().get(i).getItemprice());
                                    item.setRoomtype(schoolPayListResult.getData().get(i).getRoomtype());

                                    // Room info goes only on rows whose first pay entry matches
                                    // the chosen task name. For example, with a chosen task "A", a
                                    // row whose pay list starts with task "A" gets
                                    // chooseRoomEvent, and a row starting with "B" or with an
                                    // empty pay list does not.
                                    if(chooseRoomEvent!=null)
                                        if(chooseRoomEvent.getTaskname()!=null)
                                            if(schoolPayListResult.getData().get(i).getPay()!=null)
                                                if(schoolPayListResult.getData().get(i).getPay().size()>0){
                                                    if(chooseRoomEvent.getTaskname().equals(schoolPayListResult.getData().get(i).getPay().get(0).getTaskname())){
                                                        item.setRoomInfo(chooseRoomEvent);
                                                    }
                                                }
                                    mlistData.add(item);

                                }
                                // When the response has no rows, this call is skipped and the
                                // branch below hides the list and shows the empty view instead.
                                madapter.notifyDataSetChanged();

                            }
                        }

                        // Runs for any non-null result, including a non-zero status; in that case
                        // mlistData keeps the rows from the previous response, and visibility
                        // follows them.
                        if (mlistData.size() > 0) {
                            if (plvHomePayment != null) {
                                plvHomePayment.setVisibility(View.VISIBLE);
                            }
                            if (linNodata != null) {
                                linNodata.setVisibility(View.GONE);
                            }
                        } else {
                            if (plvHomePayment != null) {
                                plvHomePayment.setVisibility(View.GONE);
                            }
                            if (linNodata != null) {
                                linNodata.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed request only ends the spinner and the pull-to-refresh state; the list
                // and the empty view keep their previous state.
                super.onFailure(errorCode, msg);
                dismissDialog();
                if (plvHomePayment != null) {
                    plvHomePayment.onRefreshComplete();
                }
            }
        });
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Delivered on the main thread. Clearing chooseRoomEvent first means the refreshed list
     * attaches no room info to any row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paysucess(PaySucessEventDto dto) {
        //更新缴费列表
        //缴费列表请求
        if(dto!=null){
            chooseRoomEvent=null;
            requestJFList();
        }

    }

    //onCreateView 里添加上eventBus的关注，onDestroyView 里添加上取消
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  super.onCreateView( inflater,container,  savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

//判断是否已经关注EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets plvHomePayment and linNodata to null, which is why the request callbacks
        // check them for null.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Removes the receiver registered in init, so broadcasts no longer reach a fragment whose
        // view is gone.
        lbm.unregisterReceiver(receiver);
    }
}
