/*
 * Shows the user's payment records in a pull-to-refresh list, fetched 16 at a time from the app's
 * /payDetail endpoint. Pulling down reloads page 1 and replaces the rows, and pulling up requests
 * the next page and appends its rows. The page field holds the latest requested page. Each request
 * callback compares it with its own page argument so that a failed load can step the counter back.
 * mdatalist is shared with PaymentPipelineAdapter, and changes to it appear after
 * notifyDataSetChanged.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.modules.user.adapter.PaymentPipelineAdapter;
import com.velvarix.xianyang.jfapplication.modules.user.bean.PaylineDto;
import com.velvarix.xianyang.jfapplication.modules.user.bean.PaylineResult;
import com.velvarix.xianyang.jfapplication.modules.user.bean.PaymentLineRequestDto;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;

import java.util.ArrayList;

public class PaymentPipelineActivity extends BaseActivity {

    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.payment_pipeline_list)
    PullToRefreshListView paymentPipelineList;
    /**
     * 1-based page counter. It is advanced before a pull-up request and stepped back if that
     * request fails.
     */
    private int page = 1;
    private ArrayList<PaylineDto> mdatalist;
    private PaymentPipelineAdapter madapter;

    @OnClick(R.id.back_img) void back () {
        onBackPressed();
    }
    @Override
    protected int getResourcesId() {
        return R.layout.activity_payment_pipeline;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mdatalist = new ArrayList<PaylineDto>();
        // Mode.BOTH enables both pull directions, and each one is handled by the
        // OnRefreshListener2 set below.
        paymentPipelineList.setMode(PullToRefreshBase.Mode.BOTH);
        madapter = new PaymentPipelineAdapter(this, mdatalist);
        paymentPipelineList.setAdapter(madapter);
        // Starts the first load of page 1 as soon as the screen is set up, before the refresh
        // listener is attached.
        rquestPaymentline(page);
        paymentPipelineList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                rquestPaymentline(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is advanced before the request so that onFailure can undo it. For
                // example, with page at 3, a pull-up sets it to 4, and a failed request for page 4
                // sets it back to 3.
                page = page + 1;
                rquestPaymentline(page);
            }
        });
    }


    /**
     * The page parameter hides the field of the same name. It is final so the callback can tell
     * its own page apart from the field.
     */
    private void rquestPaymentline (final int page) {
        ArrayList<KeyVauleBean> signlist = new ArrayList<KeyVauleBean>();

        signlist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        // The limit "16" is written both here and in setLimit below, and the two must change
        // together.
        signlist.add(new KeyVauleBean("limit", "16"));
        signlist.add(new KeyVauleBean("page", String.valueOf(page)));
        signlist.add(new KeyVauleBean("token", AppUtils.getToken(this)));
        PaymentLineRequestDto paymentrequest = new PaymentLineRequestDto();
        paymentrequest.setIdentity(AppUtils.getIdentity(this));
        paymentrequest.setToken(AppUtils.getToken(this));
        paymentrequest.setLimit("16");
        paymentrequest.setPage(String.valueOf(page));
        paymentrequest.setSign(MD5util.signedMD5FromParam(signlist));
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/payDetail", FastJsonTools.getPostRequestParams(paymentrequest)
                , new BaseHttpRequestCallback<PaylineResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog();
                        checkNetwork();
                    }

                    @Override
                    protected void onSuccess(PaylineResult paylineResult) {
                        super.onSuccess(paylineResult);
                        dismissDialog();
                        // A non-null result that checkSingleLogin rejects returns at this point,
                        // so the list, the refresh state and the empty view are left untouched.
                        if (null != paylineResult && !checkSingleLogin(paylineResult.getStatus(), paylineResult.getMessage())) {
                            return;
                        }
                        paymentPipelineList.onRefreshComplete();
                        // Only a non-empty data list changes the rows: page 1 clears them first,
                        // and later pages append. An empty later page leaves the rows and the
                        // advanced page counter as they are.
                        if (null != paylineResult && null != paylineResult.getData() && paylineResult.getData().size() > 0) {
                            if (page == 1) mdatalist.clear();
                            mdatalist.addAll(paylineResult.getData());
                            madapter.notifyDataSetChanged();
                        }
                        // With no rows held, nodata becomes the list's empty view; otherwise it is
                        // removed from the list.
                        if(mdatalist.size()==0){
                            paymentPipelineList.setEmptyView(nodata);
                        }else{
                            paymentPipelineList.removeView(nodata);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);

                        dismissDialog();
                        // The counter is rolled back only for a failed page above 1 that is still
                        // the latest one requested. For example, with the field at 5, a late
                        // failure for page 4 changes nothing, and a failure for page 5 sets the
                        // field to 4.
                        if (page > 1 && PaymentPipelineActivity.this.page == page) PaymentPipelineActivity.this.page = page - 1;
                        paymentPipelineList.onRefreshComplete();
                    }
                });
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick back handler to this activity's views.
        ButterKnife.bind(this);
    }
}
