/*
 * Loads rows from the /selectGQAgent endpoint into a pull-to-refresh list and switches to a
 * no-data panel on failure or a non-zero status. init builds an adapter over the mlistDate buffer,
 * shows the load dialog and sends the first request; each pull from the top sends it again.
 * requestGQInfo signs the identity and token and posts them. Its callbacks dismiss the dialog,
 * stop the refresh spinner, and copy rows into mlistDate before notifying the adapter. Each
 * callback returns early once onDestroyView has cleared the bound views.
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
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.adapter.OtherConsumeAdapter;
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.bean.OtherFeeDto;
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.bean.OtherFeeResult;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;

import java.util.ArrayList;

public class PaymentGQFragment extends BaseFragment {


    @BindView(R.id.payment_item_list)
    PullToRefreshListView paymentItemList;

    Unbinder unbinder;
    @BindView(R.id.lin_nodata)
    LinearLayout linNodata;
    private OtherConsumeAdapter otherConsumeAdapter;
    private ArrayList<OtherFeeDto> mlistDate;
    /**
     * Holds the latest instance built by getInstance; each call overwrites it.
     */
    private static PaymentGQFragment paymentItemFragment;

    /**
     * Builds a new fragment on every call rather than returning an earlier one.
     */
    public static PaymentGQFragment getInstance() {
        paymentItemFragment = new PaymentGQFragment();
        return paymentItemFragment;
    }

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_payment_item;
    }

    /**
     * The visibility hooks are empty, so loading happens only in init and on pull-to-refresh.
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

    @Override
    protected void init(Bundle savedInstanceState) {
        mlistDate = new ArrayList<>();
        // The adapter reads mlistDate directly, so responses must change this same list rather
        // than replace it.
        otherConsumeAdapter = new OtherConsumeAdapter(getActivity(), mlistDate, "PaymentItem", 3);
        paymentItemList.setAdapter(otherConsumeAdapter);
        // Only a pull down from the top of the list triggers onRefresh.
        paymentItemList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        paymentItemList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initdata();
            }
        });
        // The dialog is shown only for the first load; a pull-to-refresh uses the list's own
        // spinner, although each callback still calls dismissDialog.
        showLoadDialog();
        initdata();
    }

    private void initdata() {
        requestGQInfo();
    }

    private void requestGQInfo() {
        // The sign is computed by MD5util from the identity and token pairs in keylist; the
        // request body carries the same two values plus that sign.
        ArrayList<KeyVauleBean> keylist = new ArrayList<KeyVauleBean>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(getActivity())));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(getActivity())));
        RequeseBase requeseBase = new RequeseBase();
        requeseBase.setIdentity(AppUtils.getIdentity(getActivity()));
        requeseBase.setToken(AppUtils.getToken(getActivity()));
        requeseBase.setSign(MD5util.signedMD5FromParam(keylist));
        // Posts to the configured base URL plus /selectGQAgent, with requeseBase turned into post
        // params by FastJsonTools.
        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/selectGQAgent", FastJsonTools.getPostRequestParams(requeseBase), new BaseHttpRequestCallback<OtherFeeResult>() {
            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
            }

            @Override
            protected void onSuccess(OtherFeeResult otherFeeResult) {
                super.onSuccess(otherFeeResult);
                dismissDialog();
                // Binding is cleared if the view was destroyed while the request was in flight;
                // touching the views then would throw a NullPointerException.
                if (paymentItemList == null) {
                    return;
                }
                if (otherFeeResult != null) {
                    // The refresh spinner is stopped on this path and on the non-zero status path.
                    if (otherFeeResult != null && otherFeeResult.getStatus() == 0) {
                        // Rows are shown only when checkSingleLogin accepts this status and
                        // message.
                        if (checkSingleLogin(otherFeeResult.getStatus(), otherFeeResult.getMessage())) {
                            paymentItemList.onRefreshComplete();
                            paymentItemList.setVisibility(View.VISIBLE);
                            linNodata.setVisibility(View.GONE);
                            // A null or empty list keeps the rows already shown and still shows
                            // the list rather than the no-data panel.
                            if (otherFeeResult.getData() != null && otherFeeResult.getData().size() > 0) {
                                // Clearing and refilling in place keeps the adapter's reference to
                                // mlistDate valid.
                                mlistDate.clear();
                                mlistDate.addAll(otherFeeResult.getData());
                                otherConsumeAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        paymentItemList.onRefreshComplete();
                        paymentItemList.setVisibility(View.GONE);
                        linNodata.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Any request failure hides the list and shows the no-data panel.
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
        // Nulls paymentItemList and linNodata, which is the state the callbacks' null checks
        // detect.
        unbinder.unbind();
    }
}
