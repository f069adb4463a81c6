/*
 * Shows a pull-to-refresh list of recommendation sections loaded from the "/findrecommend"
 * endpoint, each drawn as a title above a grid of items. init wires the list and loads page 1;
 * pulling down reloads page 1, and pulling up loads the next page and appends it. requestAdvertise
 * builds a signed request, and its success callback fills the shared mlist that the inner adapter
 * reads directly. Tapping a grid item opens either WifiPayActivity or a WebViewActivity showing
 * the item's URL.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.velvarix.xianyang.jfapplication.common.WebViewActivity;
import com.velvarix.xianyang.jfapplication.modules.user.adapter.AdvertisItemNewAdapter;
import com.velvarix.xianyang.jfapplication.modules.user.bean.AdertiseDto;
import com.velvarix.xianyang.jfapplication.modules.user.bean.AdertiseResult;
import com.velvarix.xianyang.jfapplication.modules.user.bean.AdvertiseItem;
import com.velvarix.xianyang.jfapplication.utils.ACache;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.widght.NoScrollGridView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class AdertiseNewActivity extends BaseActivity {


    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.plv_yqtj)
    PullToRefreshListView plvYqtj;
    private AdvertiseAdapter mdapter;
    /**
     * Backing list shared by the network callback, which writes it, and AdvertiseAdapter, which
     * reads it on every getView.
     */
    private ArrayList<AdertiseDto> mlist;
    /**
     * Last page number requested; pull-down resets it to 1 and pull-up pre-increments it, so after
     * pages 1 and 2 the next pull-up asks for 3.
     */
    private int page=1;
    @Override
    protected int getResourcesId() {
        return R.layout.activity_advertise;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mlist = new ArrayList<>();
        mdapter = new AdvertiseAdapter();
        plvYqtj.setAdapter(mdapter);
        // BOTH enables the pull-down and pull-up gestures handled by the listener below.
        plvYqtj.setMode(PullToRefreshBase.Mode.BOTH);
        plvYqtj.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestAdvertise(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestAdvertise(++page);
            }
        });
        // Initial load, so the screen fills without a gesture.
        requestAdvertise(page);
    }

    /**
     * The final parameter shadows the field so the callback can tell later whether this response
     * was for page 1.
     */
    private void requestAdvertise(final int page) {
        RequestListBean requestlist = new RequestListBean();
        requestlist.setToken(AppUtils.getToken(this));
        requestlist.setIdentity(AppUtils.getIdentity(this));
        // Limit, page, identity and token are set on the bean and repeated in keylist; the sign is
        // computed only from keylist, so a value changed in one place must change in the other.
        requestlist.setLimit("15");
        requestlist.setPage(String.valueOf(page));
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keylist.add(new KeyVauleBean("limit", "15"));
        keylist.add(new KeyVauleBean("page", String.valueOf(page)));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(this)));
        // The sign is an MD5 over the four key/value pairs, listed in alphabetical key order.
        requestlist.setSign(MD5util.signedMD5FromParam(keylist));
        HttpRequest.post(AppUtils.getAppBaseUrl(this)+"/findrecommend", FastJsonTools.getPostRequestParams(requestlist), new BaseHttpRequestCallback<AdertiseResult>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is dismissed in both onSuccess and onFailure.
                showLoadDialog();
            }

            @Override
            protected void onSuccess(AdertiseResult adertiseResult) {
                super.onSuccess(adertiseResult);
                // Ends the pull animation whether or not the result carries data.
                plvYqtj.onRefreshComplete();
                dismissDialog();
                if (adertiseResult!=null){
                    // Only a page-1 response clears the list, so a refresh replaces the content
                    // while later pages append; with 15 per page, page 2 adds items after the
                    // first 15.
                    if (page==1){
                        mlist.clear();
                    }
                    // Items from data are appended before those from data1, and a null or empty
                    // part is skipped.
                    if (adertiseResult.getData()!=null&&adertiseResult.getData().size()>0){
                        mlist.addAll(adertiseResult.getData());
                    }
                    if (adertiseResult.getData1()!=null&&adertiseResult.getData1().size()>0){
                        mlist.addAll(adertiseResult.getData1());
                    }
                    mdapter.notifyDataSetChanged();
                }
                // With no items the list shows the nodata view; otherwise that view is removed
                // from the list.
                if (mlist.size()==0){
                    plvYqtj.setEmptyView(nodata);
                }else {
                    plvYqtj.removeView(nodata);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                // On failure the list keeps its previous items.
                plvYqtj.onRefreshComplete();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to views in this activity's layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back_img)
    public void onClick() {
        onBackPressed();
    }

    private class AdvertiseAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the holder stored in its tag, which avoids repeated
            // findViewById calls.
            ViewHolder viewholder = null;
            if (convertView==null){
                convertView = LayoutInflater.from(AdertiseNewActivity.this).inflate(R.layout.adapter_advertise_new,null);
                viewholder =  new ViewHolder();
                viewholder.tvTitle = (TextView) convertView.findViewById(R.id.tv_advertis_title);
                viewholder.nlvAdvertis = (NoScrollGridView) convertView.findViewById(R.id.nlv_advertis);
                convertView.setTag(viewholder);
            }else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            // A layout model of "1" gives a one-column grid and "3" a three-column one; any other
            // value leaves the column count the recycled grid already had.
            if (mlist.get(position).getLayoutmodel().equals("1")){
                viewholder.nlvAdvertis.setNumColumns(1);
            }else if (mlist.get(position).getLayoutmodel().equals("3")){
                viewholder.nlvAdvertis.setNumColumns(3);
            }
            viewholder.tvTitle.setText(mlist.get(position).getTitle());
            // Captures the row index for the listener, whose own position parameter is the index
            // of the tapped item inside this row's grid.
            final int positioncount = position;
            // A new item adapter is built for every bind, so the grid always shows this row's news
            // list.
            AdvertisItemNewAdapter advertisItemAdapter = new AdvertisItemNewAdapter(AdertiseNewActivity.this,mlist.get(positioncount).getNews());
            viewholder.nlvAdvertis.setAdapter(advertisItemAdapter);
            viewholder.nlvAdvertis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A section whose title equals this fixed label opens the WiFi payment screen
                    // instead of a web page.
                    if (mlist.get(positioncount).getTitle().equals("WIFI缴费")){
                        Intent intent= new Intent();
                        intent.setClass(AdertiseNewActivity.this,WifiPayActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent= new Intent();
                        intent.putExtra("from","onlineService");
                        intent.setClass(AdertiseNewActivity.this, WebViewActivity.class);
                        if (mlist.get(positioncount).getNews().get(position).getUrl().contains("service.partner.example")){
                            String username = AppUtils.getStudentName(AdertiseNewActivity.this);
                            String nameencode = "";
                            try {
                                // The name is URL-encoded as UTF-8; if encoding throws, nameencode
                                // stays as the empty string it was set to above.
                                nameencode = URLEncoder.encode(username, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("URL",mlist.get(positioncount).getNews().get(position).getUrl()+"?username="+nameencode+"&telephone="+ACache.get(AdertiseNewActivity.this).getAsString("mobile")+"&IDcard="+AppUtils.getIdentity(AdertiseNewActivity.this));
                        }else {
                            intent.putExtra("URL",mlist.get(positioncount).getNews().get(position).getUrl());
                        }
                        // The web view screen gets a fixed page title and the "onlineService"
                        // origin set above.
                        intent.putExtra("title","详情");
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
        /**
         * Holds the row's title and grid views so that recycled rows can rebind without another
         * lookup.
         */
        class ViewHolder{
            TextView tvTitle;
            NoScrollGridView nlvAdvertis;
        }
    }
}
