/*
 * Shows a paged, pull-to-refresh list of found-item records loaded 15 at a time from the findlate
 * endpoint. init binds the adapter to foundDtoslist, wires pull-down (back to page 1) and pull-up
 * (next page), and loads the first page. Every load goes through requestGQlist, which signs the
 * request and, on success, replaces or extends foundDtoslist before notifying the adapter. The
 * page field is the cursor shared by the refresh handlers and the request callbacks. Tapping a row
 * opens LostAndFoundDetailActivity with that item's findid.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.velvarix.xianyang.jfapplication.common.RequestListBean;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean.NotFoundDto;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean.NotFoundListResult;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 即将过期信息界面
 */
public class WillExpireActivity extends BaseActivity {

    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.apartment_items_tv)
    TextView apartmentItemsTv;
    @BindView(R.id.plv_jygqxx)
    PullToRefreshListView plvJygqxx;


    /**
     * Backing list shared by reference with madapter; it is changed only in onSuccess, followed by
     * notifyDataSetChanged, so the adapter must keep this same instance.
     */
    private ArrayList<NotFoundDto> foundDtoslist;
    private SWAdapter madapter;
    /**
     * 1-based page sent to the server; pull-up raises it, a failure lowers it again, and it never
     * drops below 1.
     */
    private int page=1;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_will_expire;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        foundDtoslist=new ArrayList<>();
        madapter=new SWAdapter(WillExpireActivity.this,foundDtoslist);
        plvJygqxx.setAdapter(madapter);
        // BOTH allows a pull-down at the top and a pull-up at the bottom, which drive the two
        // callbacks below.
        plvJygqxx.setMode(PullToRefreshBase.Mode.BOTH);
        plvJygqxx.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=1;
                requestGQlist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is incremented before the request; a failure rolls it back, an empty
                // result does not, so a later pull-up skips past an empty page.
                page++;
                requestGQlist();
            }
        });
        plvJygqxx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.setClass(WillExpireActivity.this,LostAndFoundDetailActivity.class);
                // The clicked position runs one row ahead of foundDtoslist, so tapping the first
                // data row (position 1) reads index 0.
                intent.putExtra("id",foundDtoslist.get(position-1).getFindid());
                startActivity(intent);
            }
        });
        page=1;
        requestGQlist();


    }

    private void requestGQlist() {
        // These pairs feed only the signature; their values, including the limit of 15, must match
        // those set on requestlist, or the sign will not match the sent fields.
        ArrayList<KeyVauleBean> keylist =  new ArrayList<>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keylist.add(new KeyVauleBean("limit", "15"));
        keylist.add(new KeyVauleBean("page", String.valueOf(page)));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(this)));
        RequestListBean requestlist = new RequestListBean();
        requestlist.setIdentity(AppUtils.getIdentity(this));
        requestlist.setToken(AppUtils.getToken(this));
        requestlist.setPage(String.valueOf(page));
        requestlist.setLimit("15");
        requestlist.setSign(MD5util.signedMD5FromParam(keylist));
        // FastJsonTools turns the bean into post params, and the reply is parsed into
        // NotFoundListResult.
        HttpRequest.post(AppUtils.getAppBaseUrl(this)+"/findlate", FastJsonTools.getPostRequestParams(requestlist), new BaseHttpRequestCallback<NotFoundListResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            protected void onSuccess(NotFoundListResult notFoundListResult) {
                super.onSuccess(notFoundListResult);
                dismissDialog();
                // Stops the pull indicator whatever the result, so the list can be pulled again.
                plvJygqxx.onRefreshComplete();
                // Data is used only after checkSingleLogin passes; otherwise the list keeps its
                // current rows.
                if (notFoundListResult != null && checkSingleLogin(notFoundListResult.getStatus(), notFoundListResult.getMessage())) {
                    if (notFoundListResult != null && notFoundListResult.getStatus() == 0) {
                        if (notFoundListResult.getData() != null && notFoundListResult.getData().size() > 0) {
                            // Page 1 replaces the rows and later pages append: page 1 with 15 rows
                            // replaces everything, then page 2 appends 15 more, giving 30.
                            if(page==1){
                                foundDtoslist.clear();
                            }
                            foundDtoslist.addAll(notFoundListResult.getData());
                            madapter.notifyDataSetChanged();
                        }
                    } else {
                        // Shown for any non-zero status; a zero status with no data shows nothing
                        // and keeps the current rows.
                        ToastUtils.shortToast(WillExpireActivity.this, "暂无信息");
                    }
                }
                // Runs even when the login check fails, so the empty view follows whatever
                // foundDtoslist holds after this reply.
                if (foundDtoslist != null && foundDtoslist.size() > 0) {
                    plvJygqxx.removeView(nodata);
                } else {
                    plvJygqxx.setEmptyView(nodata);
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Undoes the pull-up increment so the same page is asked for next time.
                if (page > 1) page--;
                dismissDialog();
                plvJygqxx.onRefreshComplete();
                ToastUtils.shortToast(WillExpireActivity.this,"请求失败，请稍后重试");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back_img)
    public void onClick() {
        onBackPressed();
    }
}
