/*
 * Shows a paged list of energy charge records fetched from the "/energyHistory" endpoint, with the
 * balance passed in the "account" intent extra shown above it. init creates the list and adapter,
 * loads page 1, and wires pull-down to reload page 1 and pull-up to fetch the next page, all
 * through requesthistorydata. Each response is merged into the mlistdata list that the adapter
 * reads. The page field moves forward only after a page comes back non-empty, so a failed or empty
 * load-more asks for the same next page again.
 */
package com.velvarix.xianyang.jfapplication.modules.smartmeter.activity;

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
import com.velvarix.xianyang.jfapplication.application.JFApplication;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.common.RequestListBean;
import com.velvarix.xianyang.jfapplication.modules.smartmeter.adapter.EnergyChargeAdapter;
import com.velvarix.xianyang.jfapplication.modules.smartmeter.bean.EnergyChargeDto;
import com.velvarix.xianyang.jfapplication.modules.smartmeter.bean.HistoryMeterResutl;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;

import java.util.ArrayList;

public class HistoryContribtionActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @OnClick(R.id.back_img)
    void back(){
        finish();
    }
    @BindView(R.id.tv_current_balance)
    TextView tvCurrentBalance;
    @BindView(R.id.history_cont_llist)
    PullToRefreshListView historyContLlist;
    /**
     * The single list the adapter displays; responses change it in place and then call
     * notifyDataSetChanged.
     */
    private ArrayList<EnergyChargeDto> mlistdata;
    private EnergyChargeAdapter madapter;
    /**
     * Last page that returned data. For example, after pages 1 and 2 have loaded it is 2, so the
     * next pull-up asks for page 3.
     */
    private int page=1;
    @Override
    protected int getResourcesId() {
        return R.layout.activity_history_contribtion;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        JFApplication.getInstance().addActivity(this);
        String account = getIntent().getStringExtra("account");
        tvCurrentBalance.setText("￥"+account);
        mlistdata = new ArrayList<>();
        page=1;
        showLoadDialog();
        requesthistorydata(page);

        madapter = new EnergyChargeAdapter(this,mlistdata);
        historyContLlist.setAdapter(madapter);
        // BOTH turns on both gestures, which map to onPullDownToRefresh and onPullUpToRefresh
        // below.
        historyContLlist.setMode(PullToRefreshBase.Mode.BOTH);

        historyContLlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-down restarts from page 1; that response clears the list before adding
                // rows, as long as it has rows.
                page=1;
                requesthistorydata(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // The field is not changed here; onSuccess stores the new page only when that page
                // returns rows.
                requesthistorydata(page + 1);
            }
        });
    }

    /**
     * The parameter shadows the field: inside the callback, page is the page that was requested,
     * and HistoryContribtionActivity.this.page is the stored field.
     */
    private void requesthistorydata(final int page) {
        // These key-value pairs repeat the four values set on the request bean below, and the sign
        // is computed over them.
        ArrayList<KeyVauleBean> list = new ArrayList<>();
        list.add(new KeyVauleBean("identity",AppUtils.getIdentity(this)));
        list.add(new KeyVauleBean("limit","15"));
        list.add(new KeyVauleBean("page",String.valueOf(page)));
        list.add(new KeyVauleBean("token",AppUtils.getToken(this)));
        RequestListBean listrequest = new RequestListBean();
        listrequest.setIdentity(AppUtils.getIdentity(this));
        listrequest.setToken(AppUtils.getToken(this));
        listrequest.setPage(String.valueOf(page));
        listrequest.setLimit("15");
        listrequest.setSign(MD5util.signedMD5FromParam(list));
        HttpRequest.post(
                AppUtils.getAppBaseUrl(this)+ "/energyHistory",
                FastJsonTools.<RequestListBean>getPostRequestParams(listrequest),
                new BaseHttpRequestCallback<HistoryMeterResutl>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // checkNetwork runs as each request starts, before any response.
                        checkNetwork();
                    }

                    @Override
                    protected void onSuccess(HistoryMeterResutl historyMeterResutl) {
                        super.onSuccess(historyMeterResutl);
                        // The loading dialog and the refresh indicator are cleared before
                        // validation, so they stop even when the body is rejected.
                        dismissDialog();
                        historyContLlist.onRefreshComplete();
                        // The body is used only when it is non-null and checkSingleLogin accepts
                        // its status and message.
                        if (historyMeterResutl!=null&&checkSingleLogin(historyMeterResutl.getStatus(),historyMeterResutl.getMessage())){
                            if (historyMeterResutl.getData()!=null&&historyMeterResutl.getData().size()>0){
                                // Page 1 replaces the list and later pages are added to the end.
                                // An empty page leaves both the list and the page field as they
                                // were.
                                if(page == 1){
                                    mlistdata.clear();
                                }
                                mlistdata.addAll(historyMeterResutl.getData());
                                HistoryContribtionActivity.this.page = page;
                            }

                            // The empty view is shown only when the first page leaves the list
                            // empty. Any other result removes it.
                            if(page==1&&mlistdata.size()==0){
                                historyContLlist.setEmptyView(nodata);
                            }else{
                                historyContLlist.removeView(nodata);
                            }
                            madapter.notifyDataSetChanged();
                        }
                    }

                    // On failure only the indicators stop; the list and the page field are not
                    // touched.
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        historyContLlist.onRefreshComplete();
                        dismissDialog();
                    }


                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields and connects the back_img click to back().
        ButterKnife.bind(this);
    }
}
