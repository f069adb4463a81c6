/*
 * Loads past payments from the /selectAgentHistory endpoint into a pull-to-refresh list backed by
 * mlistDate. requestData signs the identity and token and posts them. It runs from init, from each
 * pull from the top, and from the onFirstUserVisible and onUserVisble hooks. On success it stops
 * the spinner and dismisses the dialog first, then either fills the list or shows the no-data
 * panel for a non-zero status. On failure it only stops the spinner and leaves the visible panel
 * as it was.
 */
package com.velvarix.xianyang.jfapplication.modules.otherexpenses.fragment;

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
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.adapter.OtherConsumeHistoryAdapter;
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.bean.OtherHistoryDto;
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.bean.OtherHistoryResult;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;

import java.util.ArrayList;

public class PaymentHistoryFragment extends BaseFragment {


    @BindView(R.id.payment_history_list)
    PullToRefreshListView paymentHistoryList;

    Unbinder unbinder;
    @BindView(R.id.lin_nodata)
    LinearLayout linNodata;
    private OtherConsumeHistoryAdapter otherConsumeAdapter;
    private ArrayList<OtherHistoryDto> mlistDate;

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_payment_history;
    }

    /**
     * Requests the data when the page first becomes visible, in addition to the request sent from
     * init.
     */
    @Override
    protected void onFirstUserVisible() {
        requestData();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserInvisble() {

    }

    /**
     * Every later return to visibility requests the history again.
     */
    @Override
    protected void onUserVisble() {
        requestData();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mlistDate = new ArrayList<>();
        // The adapter keeps a reference to mlistDate, so updates go through clear and addAll on
        // this same list.
        otherConsumeAdapter = new OtherConsumeHistoryAdapter(getContext(), mlistDate, "historypay");
        paymentHistoryList.setAdapter(otherConsumeAdapter);
        paymentHistoryList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        paymentHistoryList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }
        });
        // The dialog is shown only for the first load; later requests end with dismissDialog as
        // well.
        showLoadDialog();
        requestData();
    }


    private void requestData() {
        // The sign covers the identity and token pairs in keylist, and the body carries those
        // values plus the sign.
        ArrayList<KeyVauleBean> keylist = new ArrayList<KeyVauleBean>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(getActivity())));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(getActivity())));
        RequeseBase requeseBase = new RequeseBase();
        requeseBase.setIdentity(AppUtils.getIdentity(getActivity()));
        requeseBase.setToken(AppUtils.getToken(getActivity()));
        requeseBase.setSign(MD5util.signedMD5FromParam(keylist));
        // Posts to the configured base URL plus /selectAgentHistory, with requeseBase turned into
        // post params by FastJsonTools.
        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/selectAgentHistory", FastJsonTools.getPostRequestParams(requeseBase), new BaseHttpRequestCallback<OtherHistoryResult>() {
            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
            }

            @Override
            protected void onSuccess(OtherHistoryResult otherHistoryResult) {
                super.onSuccess(otherHistoryResult);
                // The dialog is dismissed even after the view is gone, so it cannot stay on screen
                // when binding has been cleared.
                if (paymentHistoryList == null) {
                    dismissDialog();
                    return;
                }
                // The spinner stops on every success that still has views, including a null result
                // and a non-zero status.
                paymentHistoryList.onRefreshComplete();
                dismissDialog();
                if (otherHistoryResult != null) {
                    // Status 0 accepted by checkSingleLogin shows the list, and any other status
                    // shows the no-data panel; a null result changes nothing beyond the spinner.
                    if (otherHistoryResult != null && otherHistoryResult.getStatus() == 0) {
                        if (checkSingleLogin(otherHistoryResult.getStatus(), otherHistoryResult.getMessage())) {
                            paymentHistoryList.setVisibility(View.VISIBLE);
                            linNodata.setVisibility(View.GONE);
                            // A null or empty list keeps the rows shown before while the list
                            // stays visible.
                            if (otherHistoryResult.getData() != null && otherHistoryResult.getData().size() > 0) {
                                mlistDate.clear();
                                mlistDate.addAll(otherHistoryResult.getData());
                                otherConsumeAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        paymentHistoryList.setVisibility(View.GONE);
                        linNodata.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Failure leaves whichever of the list or the no-data panel was visible.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                if (paymentHistoryList != null) {
                    paymentHistoryList.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the unbinder so that onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls paymentHistoryList and linNodata, which the callbacks test before touching views.
        unbinder.unbind();
    }
}
