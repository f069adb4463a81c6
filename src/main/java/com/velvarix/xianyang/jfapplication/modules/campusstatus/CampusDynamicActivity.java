/*
 * Shows a paged, pull-to-refresh list of campus news items and opens the tapped item's URL in
 * WebViewActivity. init wires up the adapter and the refresh listeners, then makes the first
 * request. requestCampusStatus posts a signed request for the current page to /findnews. On
 * success it either replaces statuslist (page 1) or extends it, then notifies the adapter. The
 * field page is shared state: pull-down resets it to 1, pull-up increments it, and a failed
 * request steps it back; CampusStateAdapter reads statuslist directly, so each list change needs
 * notifyDataSetChanged.
 */
package com.velvarix.xianyang.jfapplication.modules.campusstatus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.common.RequestListBean;
import com.velvarix.xianyang.jfapplication.common.WebViewActivity;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;

import java.util.ArrayList;

public class CampusDynamicActivity extends BaseActivity {

    /**
     * Backing data for the adapter; cleared on a page-1 success and appended to on later pages.
     */
    private ArrayList<CampusStatesDto> statuslist;
    private CampusStateAdapter campusStateAdapter;
    /**
     * One-based page number sent with each request; changed by the refresh listeners and rolled
     * back on failure.
     */
    private int page=1;

    @BindView(R.id.apartment_items_tv)
    TextView apartmentItemsTv;
    @BindView(R.id.plv_campus_state)
    PullToRefreshListView plvCampusState;
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.lin_nodata)
    LinearLayout linNodata;


    @Override
    protected int getResourcesId() {
        return R.layout.activity_campus_state;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        statuslist=new ArrayList<>();
        campusStateAdapter=new CampusStateAdapter();
        plvCampusState.setAdapter(campusStateAdapter);

        // BOTH enables pull-down (reload from page 1) and pull-up (load the next page).
        plvCampusState.setMode(PullToRefreshBase.Mode.BOTH);
        plvCampusState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.setClass(CampusDynamicActivity.this,WebViewActivity.class);
                // The position passed here counts the pull-to-refresh header row, so subtracting
                // one maps it to the statuslist index; tapping row 1 opens statuslist.get(0).
                intent.putExtra("URL",statuslist.get(position-1).getUrl());
                intent.putExtra("title","资讯详情");
                startActivity(intent);
            }
        });

        plvCampusState.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page, so the success handler clears the old
                // rows before adding new ones.
                page=1;
                requestCampusStatus();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; if that request fails, onFailure steps page back
                // so the same page is tried again.
                page++;
                requestCampusStatus();
            }
        });
        // The loading dialog is shown only for the first load; both onSuccess and onFailure
        // dismiss it.
        showLoadDialog();
        requestCampusStatus();
    }


    private void requestCampusStatus() {
        //加密sign
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        // The sign is computed only over this list, so its four values must match those set on
        // requestlist below; page and limit are sent as strings.
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keylist.add(new KeyVauleBean("limit", "15"));
        keylist.add(new KeyVauleBean("page",String.valueOf(page)));
        keylist.add(new KeyVauleBean("token",AppUtils.getToken(this)));
        RequestListBean requestlist = new RequestListBean();
        requestlist.setIdentity(AppUtils.getIdentity(this));
        requestlist.setToken(AppUtils.getToken(this));
        requestlist.setPage(String.valueOf(page));
        requestlist.setLimit("15");
        requestlist.setSign(MD5util.signedMD5FromParam(keylist));

        HttpRequest.post(AppUtils.getAppBaseUrl(this)+"/findnews",
                FastJsonTools.getPostRequestParams(requestlist),
                new BaseHttpRequestCallback<CampustResult>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        checkNetwork();
                    }
                    @Override
                    protected void onSuccess(CampustResult notFoundListResult) {
                        super.onSuccess(notFoundListResult);
                        dismissDialog();
                        plvCampusState.onRefreshComplete();
                        // A null result or any nonzero status hides the list behind the no-data
                        // view, whatever page was requested.
                        if (notFoundListResult==null||notFoundListResult.getStatus()!=0){
                            linNodata.setVisibility(View.VISIBLE);
                            plvCampusState.setVisibility(View.GONE);
                        }else {
                            linNodata.setVisibility(View.GONE);
                            plvCampusState.setVisibility(View.VISIBLE);
                            // Rows are only added when checkSingleLogin accepts the status and
                            // message.
                            if (checkSingleLogin(notFoundListResult.getStatus(),notFoundListResult.getMessage())) {  //判断单点登录
                                // An empty or missing data list leaves statuslist and the adapter
                                // unchanged.
                                if (notFoundListResult.getData() != null && notFoundListResult.getData().size() > 0) {
                                    // Page 1 replaces the list and later pages append, e.g. three
                                    // pages of 15 give 45 rows.
                                    if (page == 1) {
                                        statuslist.clear();
                                    }
                                    statuslist.addAll(notFoundListResult.getData());
                                    campusStateAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        // Undoes the pull-up increment, e.g. page 3 that fails goes back to 2;
                        // page 1 is left as it is.
                        if (page > 1) page--;
                        dismissDialog();
                        // Ending the refresh here lets the user pull again after an error.
                        plvCampusState.onRefreshComplete();
                        linNodata.setVisibility(View.VISIBLE);
                        plvCampusState.setVisibility(View.GONE);
                    }
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the back_img click handler to this activity.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.back_img)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Adapter over statuslist; each row's id is simply its position.
     */
    private class CampusStateAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return statuslist.size();
        }

        @Override
        public Object getItem(int position) {
            return statuslist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            // Inflates a new row only when no recycled view is given; a recycled row reuses the
            // holder stored as its tag.
            if (convertView==null){
                convertView= LayoutInflater.from(CampusDynamicActivity.this).inflate(R.layout.adapter_campus_state,null);
                // The holder's fields are filled by the findViewById calls below.
                viewholder=new ViewHolder(convertView);
                viewholder.ivImg=(ImageView)convertView.findViewById(R.id.iv_img);   //图片
                viewholder.tvTime=(TextView)convertView.findViewById(R.id.tv_time);   //时间
                viewholder.tvTitle=(TextView)convertView.findViewById(R.id.tv_title);   //标题
                viewholder.tvContent=(TextView)convertView.findViewById(R.id.tv_content);   // 内容
                convertView.setTag(viewholder);
            }else {
                viewholder=(ViewHolder)convertView.getTag();
            }
            viewholder.tvTitle.setText(statuslist.get(position).getTitle());
            viewholder.tvContent.setText(statuslist.get(position).getOnedetails());  //设置内容
            // Shows only the text before the first space of newstime, so a value of the form "date
            // time" displays just the date part. split never returns null; the length check covers
            // a value made only of spaces, which splits to an empty array.
            if (statuslist.get(position).getNewstime().split(" ")!=null&& statuslist.get(position).getNewstime().split(" ").length>0){
                viewholder.tvTime.setText(statuslist.get(position).getNewstime().split(" ")[0]);
            }
            // The image is loaded only when its URL is non-empty; a load error shows
            // img_default_big.
            if (!StringUtils.isEmpty(statuslist.get(position).getImage())) {
                // Final copy so the anonymous Glide target can reach the holder.
                final ViewHolder holder=viewholder;
                Glide.with(CampusDynamicActivity.this).asBitmap().load(statuslist.get(position).getImage())
                        .centerCrop().error(R.mipmap.img_default_big)
                        .into(new BitmapImageViewTarget(viewholder.ivImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Wraps the decoded bitmap in a drawable with corner radius 20
                                // pixels rather than setting the raw bitmap.
                                RoundedBitmapDrawable cicleBitmap= RoundedBitmapDrawableFactory.create(getResources(), resource);
                                cicleBitmap.setCornerRadius(20);
                                holder.ivImg.setImageDrawable(cicleBitmap);
                            }
                        });
            }
            return convertView;
        }

        /**
         * Holder for one row's views, kept with setTag so recycled rows skip the lookups.
         */
        class ViewHolder{
            ImageView ivImg;
            TextView tvTime;
            TextView  tvTitle;
            TextView  tvContent;

            ViewHolder(View view) {
                ButterKnife.bind(this,view);
            }

        }
    }
}
