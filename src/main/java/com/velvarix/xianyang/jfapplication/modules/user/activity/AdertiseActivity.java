/*
 * Screen that lists recommended entries page by page in a pull-to-refresh list, where each entry
 * shows a title and a nested list of its news items. init builds the list and adapter, wires
 * pull-down to reload page 1 and pull-up to load the next page, then requests the first page.
 * requestAdvertise posts a signed request to /findrecommend. On success, page 1 replaces the rows
 * and later pages append to them. The shared page counter steps back when a later page fails.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velvarix.xianyang.jfapplication.modules.user.adapter.AdvertisItemAdapter;
import com.velvarix.xianyang.jfapplication.modules.user.bean.AdertiseDto;
import com.velvarix.xianyang.jfapplication.modules.user.bean.AdertiseResult;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.widght.NoScrollListView;

import java.util.ArrayList;

/**
 * 功能：广告页面
 */
public class AdertiseActivity extends BaseActivity {

    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.plv_yqtj)
    PullToRefreshListView plvYqtj;
    /**
     * Rows gathered across pages. They are cleared only when a page 1 request succeeds.
     */
    private ArrayList<AdertiseDto> mlist;
    private AdvertiseAdapter mdapter;
    /**
     * The page that the last request asked for. The request callbacks compare it with the page
     * they fetched.
     */
    private int page = 1;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_advertise;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mlist = new ArrayList<>();
        mdapter = new AdvertiseAdapter();
        plvYqtj.setAdapter(mdapter);
        // BOTH turns on pull-down refresh and pull-up loading together.
        plvYqtj.setMode(PullToRefreshBase.Mode.BOTH);
        plvYqtj.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is reset before the request, so the success handler clears the old
                // rows.
                page = 1;
                requestAdvertise(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request and rolled back on failure, so the next
                // pull asks for a failed page again.
                page++;
                requestAdvertise(page);
            }
        });
        requestAdvertise(page);
    }

    /**
     * The parameter shadows the field. The callbacks see the page this call asked for, and
     * AdertiseActivity.this.page is the shared field.
     */
    private void requestAdvertise(final int page) {
        RequestListBean requestlist =new RequestListBean();
        requestlist.setToken(AppUtils.getToken(this));
        requestlist.setIdentity(AppUtils.getIdentity(this));
        // The page size is fixed at 15. It must stay equal to the "limit" pair below, or the sign
        // is computed from different values than the ones sent.
        requestlist.setLimit("15");
        requestlist.setPage(String.valueOf(page));
        // Signature input holds the same four values as the request, added in alphabetical key
        // order, and MD5util.signedMD5FromParam derives the sign from them.
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keylist.add(new KeyVauleBean("limit", "15"));
        keylist.add(new KeyVauleBean("page", String.valueOf(page)));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(this)));
        requestlist.setSign(MD5util.signedMD5FromParam(keylist));
        // FastJsonTools turns the bean into post parameters, and the callback receives the reply
        // as an AdertiseResult.
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/findrecommend", FastJsonTools.getPostRequestParams(requestlist), new BaseHttpRequestCallback<AdertiseResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            protected void onSuccess(AdertiseResult adertiseResult) {
                super.onSuccess(adertiseResult);
                // The refresh indicator and dialog are stopped before the data is handled, so they
                // also end when the result is null.
                plvYqtj.onRefreshComplete();
                dismissDialog();
                if (adertiseResult != null) {
                    // Page 1 replaces the rows, as after a pull-down, and any later page adds its
                    // rows to the end.
                    if (page == 1) {
                        mlist.clear();
                    }
                    // A missing or empty data list leaves the rows unchanged, so a pull-up past
                    // the last page adds nothing while the counter stays advanced.
                    if (adertiseResult.getData() != null && adertiseResult.getData().size() > 0) {
                        mlist.addAll(adertiseResult.getData());
                    }
                    mdapter.notifyDataSetChanged();
                }
                // nodata is not declared in this class. It becomes the empty view when no rows are
                // held and is removed from the list view otherwise.
                if (mlist.size() == 0) {
                    plvYqtj.setEmptyView(nodata);
                } else {
                    plvYqtj.removeView(nodata);

                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // The pull-up advance is undone only while the field still equals the failed page.
                // For example, if page 3 fails while the field is 3, the field goes back to 2. If
                // a pull-down has meanwhile reset the field to 1, it is left alone, and page 1 is
                // never rolled back.
                if (page > 1 && AdertiseActivity.this.page == page) AdertiseActivity.this.page = page - 1;
                dismissDialog();
                plvYqtj.onRefreshComplete();
            }


        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the back-button click handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back_img)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Reads mlist directly, so the activity's list and this adapter always share the same rows.
     */
    private class AdvertiseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int i) {
            return mlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewholder = null;
            if (convertView == null) {
                // Views are found by id here, once per inflated row, and kept in the tag for
                // recycled rows.
                convertView = LayoutInflater.from(AdertiseActivity.this).inflate(R.layout.adapter_advertise, null);
                viewholder = new ViewHolder();
                viewholder.tvTitle = (TextView) convertView.findViewById(R.id.tv_advertis_title);
                viewholder.nlvAdvertis = (NoScrollListView) convertView.findViewById(R.id.nlv_advertis);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            viewholder.tvTitle.setText(mlist.get(i).getTitle());
            // A new inner adapter is built on every getView call, recycled rows included, so the
            // nested list always shows the current entry's news.
            AdvertisItemAdapter advertisItemAdapter = new AdvertisItemAdapter(AdertiseActivity.this, mlist.get(i).getNews());
            viewholder.nlvAdvertis.setAdapter(advertisItemAdapter);
            return convertView;
        }

        class ViewHolder {
            TextView tvTitle;
            NoScrollListView nlvAdvertis;
        }

    }
}
