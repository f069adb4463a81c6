/*
 * Shows a pull-to-refresh list of fee items fetched from the "/selectAgent" endpoint, and switches
 * to a no-data panel when the request fails or the reply has a nonzero status. init builds the
 * adapter over mlistDate, wires the pull gesture and a local broadcast receiver, and starts the
 * first load. Every reload goes through initdata into requestWGQInfo, whose callback refills
 * mlistDate in place, so the adapter keeps pointing at the same list. The receiver is registered
 * in init and unregistered in onDestroyView, and the callbacks return early once the view bindings
 * have been cleared.
 */
package com.velvarix.xianyang.jfapplication.modules.otherexpenses.fragment;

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
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.adapter.OtherConsumeAdapter;
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.bean.OtherFeeDto;
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.bean.OtherFeeResult;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;

import java.util.ArrayList;

public class PaymentItemFragment extends BaseFragment {
    @BindView(R.id.payment_item_list)
    PullToRefreshListView paymentItemList;
    private static PaymentItemFragment paymentItemFragment;
    /**
     * Backing list shared with the adapter. It is cleared and refilled rather than replaced, which
     * is why notifyDataSetChanged is enough to refresh the list view.
     */
    private ArrayList<OtherFeeDto> mlistDate;
    private OtherConsumeAdapter otherConsumeAdapter;
    Unbinder unbinder;
    @BindView(R.id.lin_nodata)
    LinearLayout linNodata;
    private LocalBroadcastManager lbm;
    private BroadcastReceiver receiver;
    /**
     * Holds the last item delivered by a "com.choose.item" broadcast, read from its "item" extra.
     */
    private OtherFeeDto otherfeedto;

    /**
     * Each call creates a new fragment and stores it in the static field, so the field holds
     * whichever instance was made last.
     */
    public static PaymentItemFragment getInstance() {
        paymentItemFragment = new PaymentItemFragment();
        return paymentItemFragment;
    }

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_payment_item;
    }

    /**
     * Uses paymentItemList directly, so the ButterKnife bindings made in onCreateView must already
     * be in place. The load dialog is shown only for this first load; later reloads from the pull
     * gesture or a broadcast call initdata without showing it.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mlistDate = new ArrayList<>();
        otherConsumeAdapter = new OtherConsumeAdapter(getActivity(), mlistDate, "PaymentItem", 0);
        paymentItemList.setAdapter(otherConsumeAdapter);
        // PULL_FROM_START allows pulling only from the top, so there is no load-more from the end,
        // and every refresh reloads the whole list.
        paymentItemList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        paymentItemList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initdata();
            }
        });
        lbm = LocalBroadcastManager.getInstance(getActivity());
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                // The filter below registers exactly these two actions, so no other action reaches
                // this method. A payment-success broadcast triggers a full reload.
                if (intent.getAction().equals("com.wechatpay.sucessful")) {
                    initdata();
                } else if (intent.getAction().equals("com.choose.item")) {
                    otherfeedto = (OtherFeeDto) intent.getSerializableExtra("item");
                }

            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.choose.item");
        intentFilter.addAction("com.wechatpay.sucessful");
        // LocalBroadcastManager delivers only broadcasts sent within this app process. The
        // matching unregister call is in onDestroyView.
        lbm.registerReceiver(receiver, intentFilter);
        showLoadDialog();
        initdata();
    }

    private void initdata() {
        requestWGQInfo();

    }

    /**
     * Sends identity, token and a sign that MD5util computes from the same two key/value pairs.
     * FastJsonTools turns requeseBase into the post parameters, which are sent to the base URL
     * plus "/selectAgent".
     */
    private void requestWGQInfo() {
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(getActivity())));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(getActivity())));
        RequeseBase requeseBase = new RequeseBase();
        requeseBase.setIdentity(AppUtils.getIdentity(getActivity()));
        requeseBase.setToken(AppUtils.getToken(getActivity()));
        requeseBase.setSign(MD5util.signedMD5FromParam(keylist));
        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/selectAgent", FastJsonTools.getPostRequestParams(requeseBase),
                new BaseHttpRequestCallback<OtherFeeResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        checkNetwork();
                    }

                    @Override
                    protected void onSuccess(OtherFeeResult otherFeeResult) {
                        super.onSuccess(otherFeeResult);
                        dismissDialog();
                        // onDestroyView unbinds, and the binding's unbind sets paymentItemList and
                        // linNodata to null. A response that arrives after the view is gone
                        // therefore returns here instead of touching released views.
                        if (paymentItemList == null) {
                            return;
                        }
                        if (otherFeeResult != null) {
                            if (otherFeeResult != null && otherFeeResult.getStatus() == 0) {
                                // The list is rebuilt only when checkSingleLogin returns true for
                                // this status and message.
                                if (checkSingleLogin(otherFeeResult.getStatus(), otherFeeResult.getMessage())) {
                                    // The refresh indicator is stopped on this branch, on a
                                    // nonzero status and in onFailure.
                                    paymentItemList.onRefreshComplete();
                                    // Clearing first means each reply replaces the rows instead of
                                    // appending to them, so repeated refreshes never duplicate
                                    // entries.
                                    mlistDate.clear();
                                    paymentItemList.setVisibility(View.VISIBLE);
                                    linNodata.setVisibility(View.GONE);
                                    if (otherFeeResult.getData() != null && otherFeeResult.getData().size() > 0) {
                                        mlistDate.addAll(otherFeeResult.getData());
                                        otherConsumeAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // For a nonzero status the list is hidden and the no-data panel is
                                // shown.
                                paymentItemList.onRefreshComplete();
                                paymentItemList.setVisibility(View.GONE);
                                linNodata.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        dismissDialog();
                        if (paymentItemList == null) {
                            return;
                        }
                        paymentItemList.onRefreshComplete();
                        paymentItemList.setVisibility(View.GONE);
                        linNodata.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * The visibility hooks from BaseFragment are left empty. Loading happens only in init, on a
     * pull refresh, or on a payment broadcast.
     */
    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserInvisble() {

    }

    @Override
    protected void onUserVisble() {

    }

    /**
     * Binds the annotated fields against the root view returned by BaseFragment and keeps the
     * Unbinder for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which the request callbacks check for.
        // Unregistering the receiver stops broadcasts from calling initdata after the view is
        // gone.
        unbinder.unbind();
        lbm.unregisterReceiver(receiver);
    }
}
