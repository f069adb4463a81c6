/*
 * Shows the student's payment history in a pull-to-refresh list. init wires an adapter to a list
 * held by the fragment and fires a request; further requests come from becoming visible again or
 * from pulling down. Each request signs identity and token, posts them, and on reply either
 * replaces the list contents or shows the no-data panel. The callbacks touch the views only while
 * ButterKnife's bindings are still alive.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.fragment;

import android.os.Bundle;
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
import com.velvarix.xianyang.jfapplication.modules.payment.adapter.PaymentHistoryAdapter;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.PaymentHistoryDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.SchoolePaymentHistoryResult;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment {
    @BindView(R.id.plv_home_payment_history)
    PullToRefreshListView plvHomePaymentHistory;
    /**
     * Shared with the adapter. It is cleared and refilled in place, never replaced, so the adapter
     * keeps seeing the same list object.
     */
    private ArrayList<PaymentHistoryDto> mlistHistoryDate;
    private PaymentHistoryAdapter paymentHistoryAdapter;

    @BindView(R.id.lin_nodata)
    LinearLayout linNodata;

    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_history;
    }

    @Override
    protected void onFirstUserVisible() {
        requestHistoryList();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserInvisble() {

    }

    @Override
    protected void onUserVisble() {
        // Reloads on each return to view, so new records appear without a manual pull.
        requestHistoryList();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mlistHistoryDate = new ArrayList<>();
        paymentHistoryAdapter = new PaymentHistoryAdapter(mContext, mlistHistoryDate);
        plvHomePaymentHistory.setAdapter(paymentHistoryAdapter);
        // Only pull-down is enabled and there is no paging, so each refresh reloads the whole
        // history.
        plvHomePaymentHistory.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        plvHomePaymentHistory.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestHistoryList();
            }
        });
        requestHistoryList();
    }

    /**
     * 学生历史交费
     */
    private void requestHistoryList() {
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        // The signature covers only these two pairs, so a field added to requestbase but not to
        // keylist is sent unsigned.
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(getActivity())));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(getActivity())));
        RequeseBase requestbase = new RequeseBase();
        requestbase.setIdentity(AppUtils.getIdentity(getActivity()));
        requestbase.setToken(AppUtils.getToken(getActivity()));
        requestbase.setSign(MD5util.signedMD5FromParam(keylist));
        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/findstudentpayrecord", FastJsonTools.getPostRequestParams(requestbase), new BaseHttpRequestCallback<SchoolePaymentHistoryResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
                checkNetwork();
            }

            @Override
            protected void onSuccess(SchoolePaymentHistoryResult schoolePaymentHistoryResult) {
                super.onSuccess(schoolePaymentHistoryResult);
                dismissDialog();
                // The reply can arrive after onDestroyView has unbound the views and left them
                // null, so all UI work is skipped in that case.
                if (plvHomePaymentHistory != null) {
                    // Stops the pull indicator on every reply that reaches here, whatever its
                    // status.
                    plvHomePaymentHistory.onRefreshComplete();
                    if (schoolePaymentHistoryResult != null) {

                        // Status 0 shows the list, and any other status hides it behind the
                        // no-data panel. A null result leaves both views as they were.
                        if (schoolePaymentHistoryResult.getStatus() == 0) {
                            linNodata.setVisibility(View.GONE);
                            plvHomePaymentHistory.setVisibility(View.VISIBLE);
                            if (checkSingleLogin(schoolePaymentHistoryResult.getStatus(), schoolePaymentHistoryResult.getMessage())) {
                                if (schoolePaymentHistoryResult != null) {
                                    // Clear followed by addAll replaces rather than appends: after
                                    // a reply with 3 records, a list that held 5 holds 3. An empty
                                    // or null data list leaves it empty, with the list view still
                                    // shown.
                                    mlistHistoryDate.clear();
                                    if (schoolePaymentHistoryResult.getData() != null && schoolePaymentHistoryResult.getData().size() > 0) {
                                        mlistHistoryDate.addAll(schoolePaymentHistoryResult.getData());
                                    }
                                    paymentHistoryAdapter.notifyDataSetChanged();
                                }

                            }

                        } else {
                            // The previous records remain in mlistHistoryDate; only the views are
                            // switched.
                            linNodata.setVisibility(View.VISIBLE);
                            plvHomePaymentHistory.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the list and its visibility are left untouched, so the last loaded
                // records stay on screen; only the dialog and the refresh indicator are cleared.
                super.onFailure(errorCode, msg);
                dismissDialog();
                if (plvHomePaymentHistory != null) {
                    plvHomePaymentHistory.onRefreshComplete();
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the root view built by the base class; they stay null
        // until this runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the request callbacks check
        // plvHomePaymentHistory before using it.
        unbinder.unbind();
    }
}
