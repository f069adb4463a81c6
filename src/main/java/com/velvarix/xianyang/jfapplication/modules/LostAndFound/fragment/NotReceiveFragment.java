/*
 * Shows a pull-to-refresh list of lost-and-found entries, loaded page by page from the
 * /findnotfount endpoint, above a dismissible banner that opens WillExpireActivity. init builds
 * the adapter over foundDtoslist, wires the refresh and row-click listeners and sends the first
 * request. Pull-down and onUserVisble reset page to 1, and pull-up moves it forward.
 * requestNotFoundList signs the current page and posts it. Its callback replaces the shared list
 * on page 1 and appends to it on later pages, then switches between the list and the no-data
 * layout. Tapping a row opens LostAndFoundDetailActivity with that entry's find id.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.SWAdapter;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.WillExpireActivity;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean.NotFoundDto;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean.NotFoundListResult;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;

import java.util.ArrayList;

public class NotReceiveFragment extends BaseFragment {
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
     * Handed to SWAdapter in init. The request callback changes this same list and then calls
     * notifyDataSetChanged; it never assigns a new list.
     */
    private ArrayList<NotFoundDto> foundDtoslist;
    private SWAdapter madapter;
    /**
     * The page number sent with each request, starting at 1. On page 1 the response rebuilds the
     * list; on higher pages it is appended.
     */
    private int page = 1;
    @BindView(R.id.lin_nodata)
    LinearLayout linNodata;

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_swzl_wrl;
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
     * Resets to page 1 and reloads, so each time this callback runs the shown rows are replaced by
     * a fresh first page.
     */
    @Override
    protected void onUserVisble() {
        page = 1;
        requestNotFoundList();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        foundDtoslist = new ArrayList<>();
        madapter = new SWAdapter(getActivity(), foundDtoslist);
        plvSwzl.setAdapter(madapter);
        // BOTH turns on pull-down and pull-up, which reach the two methods of the
        // OnRefreshListener2 below.
        plvSwzl.setMode(PullToRefreshBase.Mode.BOTH);
        relSgq.setVisibility(View.VISIBLE);
        plvSwzl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LostAndFoundDetailActivity.class);
                // The clicked position counts the list's header row, so one is subtracted to index
                // foundDtoslist: position 1 opens the first entry.
                intent.putExtra("id", foundDtoslist.get(position - 1).getFindid());
                startActivity(intent);
            }
        });

        plvSwzl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestNotFoundList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; a failed request lowers it again, one
                // that returns no rows does not.
                page++;
                requestNotFoundList();
            }
        });
        // The first load starts here on page 1 with the loading dialog shown. Both response
        // callbacks dismiss the dialog.
        page = 1;
        showLoadDialog();
        requestNotFoundList();
        showLoadDialog();
    }

    /**
     * Builds one signed request for whatever page holds at call time, so callers set page before
     * calling.
     */
    private void requestNotFoundList() {


        // These four pairs carry the same values as the body fields set below, and the sign is
        // computed over them. A field changed on one side and not the other makes the two
        // disagree.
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

        // The body goes to the endpoint under the configured base URL. The callbacks below read
        // the fragment's page as it is when the response arrives.
        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/findnotfount", FastJsonTools.getPostRequestParams(requestlist), new BaseHttpRequestCallback<NotFoundListResult>() {
            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
            }

            @Override
            protected void onSuccess(NotFoundListResult notFoundListResult) {
                super.onSuccess(notFoundListResult);
                dismissDialog();
                // Unbinding sets the bound views to null when the view is destroyed, so a response
                // that arrives afterwards stops here without touching the UI.
                if (plvSwzl == null) {
                    return;
                }
                // Ends the pull indicator before either branch runs.
                plvSwzl.onRefreshComplete();
                // A null result or any non-zero status shows the no-data layout and leaves the
                // rows as they were.
                if (notFoundListResult != null && notFoundListResult.getStatus() == 0) {
                    plvSwzl.setVisibility(View.VISIBLE);
                    linNodata.setVisibility(View.GONE);
                    // The rows change only when checkSingleLogin returns true for this status and
                    // message.
                    if (checkSingleLogin(notFoundListResult.getStatus(), notFoundListResult.getMessage())) {
                        // For example, a pull-down sets page to 1, so the old rows are cleared and
                        // this response's rows become the whole list. On page 2 they go after the
                        // rows already shown.
                        if (page == 1) {
                            foundDtoslist.clear();
                        }
                        // On later pages an empty or null data list leaves the shown rows
                        // untouched, so paging past the last page keeps existing items.
                        if (notFoundListResult.getData() != null && notFoundListResult.getData().size() > 0) {
                            foundDtoslist.addAll(notFoundListResult.getData());
                        }
                        madapter.notifyDataSetChanged();
                        // This check runs after the merge, so a page 1 response with no rows hides
                        // the list and shows the no-data layout.
                        if (foundDtoslist.isEmpty()) {
                            plvSwzl.setVisibility(View.GONE);
                            linNodata.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    plvSwzl.setVisibility(View.GONE);
                    linNodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Undoes the pull-up increment so the next pull-up asks for the same page again.
                // Page 1 is never lowered.
                if (page > 1) page--;
                dismissDialog();
                if (plvSwzl == null) {
                    return;
                }
                plvSwzl.onRefreshComplete();
                // Any failure hides the list, even when earlier pages had loaded rows.
                plvSwzl.setVisibility(View.GONE);
                linNodata.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Tapping tv_delete hides the banner until init makes it visible again. A tap on rel_sgq
     * itself does nothing.
     */
    @OnClick({R.id.tv_gq_content, R.id.tv_delete, R.id.rel_sgq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gq_content:
                Intent intent = new Intent();
                intent.setClass(getActivity(), WillExpireActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_delete:
                relSgq.setVisibility(View.GONE);
                break;
            case R.id.rel_sgq:
                break;
        }
    }
}
