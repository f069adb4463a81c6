/*
 * Shows a pull-to-refresh list of lost-and-found entries, loaded page by page from the /findfound
 * endpoint. Each row shows a name, details and a claim time. init sets up FoundedAdapter over
 * notFoundDtoslist, wires the refresh, row and banner listeners and makes the first request.
 * Pull-down and onUserVisble reset page to 1, and pull-up moves it forward. requestRLlist signs
 * the current page and posts it. On success it clears the list for page 1, otherwise appends to
 * it, then tells the adapter to redraw. Tapping a row opens LostAndFoundDetailActivity with the
 * entry's find id and an isFromDetail flag set to true.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.velvarix.xianyang.jfapplication.common.RequestListBean;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.LostAndFoundDetailActivity;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.WillExpireActivity;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean.FoundDto;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean.FoundedLIstResult;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;

import java.util.ArrayList;

public class ReceiveFragment extends BaseFragment {
    @BindView(R.id.tv_gq_content)
    TextView tvGqContent;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rel_sgq)
    RelativeLayout relSgq;
    @BindView(R.id.plv_swzl)
    PullToRefreshListView plvSwzl;
    Unbinder unbinder;
    /**
     * FoundedAdapter reads this list directly in getCount, getItem and getView. Updating it and
     * calling notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<FoundDto> notFoundDtoslist;
    private FoundedAdapter foundadapter;
    /**
     * The page number sent with each request, starting at 1. On page 1 the response replaces the
     * rows; on higher pages it is appended.
     */
    private int page = 1;
    @BindView(R.id.lin_nodata)
    LinearLayout linNodata;

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_swzl;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserInvisble() {

    }

    /**
     * Resets to page 1 and reloads, so each time this callback runs the rows are rebuilt from a
     * fresh first page.
     */
    @Override
    protected void onUserVisble() {
        page = 1;
        requestRLlist();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The banner starts visible. Of its views, only the label gets a click listener here.
        relSgq.setVisibility(View.VISIBLE);
        notFoundDtoslist = new ArrayList<>();
        foundadapter = new FoundedAdapter();
        plvSwzl.setAdapter(foundadapter);
        // BOTH turns on pull-down and pull-up, handled by the two methods below.
        plvSwzl.setMode(PullToRefreshBase.Mode.BOTH);
        plvSwzl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestRLlist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page goes up before the request and goes back down if the request fails.
                page++;
                requestRLlist();
            }
        });
        plvSwzl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LostAndFoundDetailActivity.class);
                // The clicked position counts the list's header row, so one is subtracted to get
                // the index into notFoundDtoslist.
                intent.putExtra("id", notFoundDtoslist.get(position - 1).getFindid());
                intent.putExtra("isFromDetail", true);
                startActivity(intent);
            }
        });
        tvGqContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WillExpireActivity.class);
                startActivity(intent);
            }
        });
        // The first load runs on page 1 directly, with no loading dialog.
        page = 1;
        requestRLlist();
    }

    /**
     * Keeps no data of its own and reads notFoundDtoslist on every call. Item ids are list
     * positions, not entry ids.
     */
    private class FoundedAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return notFoundDtoslist.size();
        }

        @Override
        public Object getItem(int position) {
            return notFoundDtoslist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            // A new row view is inflated and its three text views are stored in a ViewHolder. A
            // recycled row takes the holder from its tag, so findViewById runs once per row view.
            if (convertView == null) {
                // With a null parent, the layout params of the row's root element in the XML are
                // not applied.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_founded, null);
                viewholder = new ViewHolder();
                viewholder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                viewholder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                viewholder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            viewholder.tvTitle.setText(notFoundDtoslist.get(position).getFindname());
            viewholder.tvContent.setText(notFoundDtoslist.get(position).getDetails());
            // The back time is shown after a fixed label prefix.
            viewholder.tvTime.setText("申领时间：" + notFoundDtoslist.get(position).getBacktime());

            return convertView;
        }

        class ViewHolder {
            TextView tvTitle;
            TextView tvTime;
            TextView tvContent;
        }

    }


    /**
     * Uses the same request shape as requestNotFoundList: four pairs that mirror the body fields
     * are signed, then sent with limit 15 and the current page.
     */
    private void requestRLlist() {
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(getActivity())));
        keylist.add(new KeyVauleBean("limit", "15"));
        keylist.add(new KeyVauleBean("page", String.valueOf(page)));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(getActivity())));

        RequestListBean requestlist = new RequestListBean();
        requestlist.setIdentity(AppUtils.getIdentity(getActivity()));
        requestlist.setToken(AppUtils.getToken(getActivity()));
        requestlist.setPage(String.valueOf(page));
        requestlist.setLimit("15");
        requestlist.setSign(MD5util.signedMD5FromParam(keylist));

        // The callbacks below read page as it is when the response arrives, not when the request
        // was sent.
        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/findfound", FastJsonTools.getPostRequestParams(requestlist), new BaseHttpRequestCallback<FoundedLIstResult>() {
            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
            }

            @Override
            protected void onSuccess(FoundedLIstResult foundedLIstResult) {
                super.onSuccess(foundedLIstResult);
                // Unbinding sets plvSwzl to null, so a response that arrives after the view is
                // destroyed stops here.
                if (plvSwzl == null) return;
                plvSwzl.onRefreshComplete();
                // A null result or any non-zero status shows the no-data layout and keeps the
                // current rows.
                if (foundedLIstResult != null && foundedLIstResult.getStatus() == 0) {
                    linNodata.setVisibility(View.GONE);
                    plvSwzl.setVisibility(View.VISIBLE);
                    // The rows are touched only when checkSingleLogin returns true for this status
                    // and message.
                    if (checkSingleLogin(foundedLIstResult.getStatus(), foundedLIstResult.getMessage())) {
                        // For example, after a pull-down page is 1, so the old rows are cleared
                        // and the response alone fills the list. After a pull-up to page 2, the
                        // new rows go after the existing ones.
                        if (page == 1) {
                            notFoundDtoslist.clear();
                        }
                        // The returned rows are added in the order they arrive, and there is no
                        // empty-list check in this method.
                        notFoundDtoslist.addAll(foundedLIstResult.getData());
                        foundadapter.notifyDataSetChanged();
                    }
                } else {
                    linNodata.setVisibility(View.VISIBLE);
                    plvSwzl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Undoes the pull-up increment so the next pull-up retries the same page. Page 1
                // stays 1.
                if (page > 1) page--;
                if (plvSwzl == null) return;
                plvSwzl.onRefreshComplete();
                // Any failure shows the no-data layout and hides the list, even when rows from
                // earlier pages had loaded.
                linNodata.setVisibility(View.VISIBLE);
                plvSwzl.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so that onDestroyView can null the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
