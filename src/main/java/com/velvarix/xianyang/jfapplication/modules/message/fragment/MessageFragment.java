/*
 * Shows messages in a pull-to-refresh list, 15 per page, and opens the detail screen for a tapped
 * row. All triggers share one page counter: init, pull down and becoming visible load page 1, pull
 * up advances it, and a failed request steps it back. requestMsgList signs identity, limit, page
 * and token into the request bean. On a non-empty, accepted reply it clears the list for page 1 or
 * appends for later pages, then notifies the adapter. The adapter reads the same messgeslist
 * directly, so the list must exist before any row is drawn.
 */
package com.velvarix.xianyang.jfapplication.modules.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.velvarix.xianyang.jfapplication.modules.message.MessageListResult;
import com.velvarix.xianyang.jfapplication.modules.message.MessageRequestBean;
import com.velvarix.xianyang.jfapplication.modules.message.MessgeDto;
import com.velvarix.xianyang.jfapplication.modules.message.activity.MessageDetailActivity;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment {


    /**
     * Set in onCreateView and released in onDestroyView. After release the bound view fields are
     * cleared, which is why the callbacks check pflMsg for null.
     */
    Unbinder unbinder;
    @BindView(R.id.pfl_msg)
    PullToRefreshListView pflMsg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.back_img)
    ImageView backImg;
    private MessageAdapter madapter;
    private ArrayList<MessgeDto> messgeslist;
    /**
     * 1-based page number, sent and signed with each list request.
     */
    private int page = 1;

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_message_list;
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
     * 请求数据
     */
    @Override
    protected void onUserVisble() {
        // Each time the fragment becomes visible the list is reloaded from page 1, so the success
        // handler replaces the rows rather than appending.
        page = 1;
        requestMsgList();

    }

    /**
     * Unlike the detail screen's list request, the page signed here is the same current page that
     * the bean sends.
     */
    private void requestMsgList() {
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(getActivity())));
        keylist.add(new KeyVauleBean("limit", "15"));
        keylist.add(new KeyVauleBean("page", String.valueOf(page)));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(getActivity())));

        MessageRequestBean mrb = new MessageRequestBean();
        mrb.setIdentity(AppUtils.getIdentity(getActivity()));
        mrb.setToken(AppUtils.getToken(getActivity()));
        mrb.setLimit("15");
        mrb.setPage(String.valueOf(page));
        mrb.setSign(MD5util.signedMD5FromParam(keylist));

        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/messageList", FastJsonTools.getPostRequestParams(mrb), new BaseHttpRequestCallback<MessageListResult>() {
            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
            }

            @Override
            protected void onSuccess(MessageListResult messageListResult) {
                super.onSuccess(messageListResult);
                // A reply arriving after the view is destroyed is dropped without touching the
                // list.
                if (pflMsg == null) {
                    return;
                }
                // The refresh indicator is stopped on every success while the view exists, even
                // when the data is then ignored.
                pflMsg.onRefreshComplete();
                if (messageListResult != null && checkSingleLogin(messageListResult.getStatus(), messageListResult.getMessage()) && messageListResult.getData() != null && messageListResult.getData().size() > 0) {

                    // Page 1 replaces the rows. For example, after pages 1 and 2 give 30 rows, a
                    // pull down that returns 15 rows leaves 15, while a pull up to page 3 that
                    // returns 15 leaves 45.
                    if (page == 1) {
                        messgeslist.clear();
                    }

                    messgeslist.addAll(messageListResult.getData());

                    madapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Steps back the page that a pull up advanced, so the next pull up asks for the
                // same page again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                if (pflMsg == null) {
                    return;
                }
                pflMsg.onRefreshComplete();
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // BOTH enables pull down and pull up, which drive the two refresh callbacks below.
        pflMsg.setMode(PullToRefreshBase.Mode.BOTH);
        // Created before the adapter is attached, since getCount reads its size.
        messgeslist = new ArrayList<>();

        madapter = new MessageAdapter();
        pflMsg.setAdapter(madapter);

        pflMsg.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestMsgList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is incremented before the request and stays advanced if the request
                // returns nothing.
                page++;
                requestMsgList();
            }
        });

        pflMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MessageDetailActivity.class);
                // The list view counts a leading header row in the position, so 1 is subtracted to
                // index messgeslist; position 1 maps to entry 0.
                intent.putExtra("id", messgeslist.get(position - 1).getId());
                startActivity(intent);

            }
        });

        // Initial load with the current page, which is 1 unless a pull has changed it.
        requestMsgList();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.back_img)
    public void onClick() {
        getActivity().onBackPressed();
    }

    /**
     * Adapter over messgeslist. Each row shows title, description and time, plus an indicator
     * image for status "0".
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messgeslist.size();
        }

        @Override
        public Object getItem(int position) {
            return messgeslist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler reads the id from messgeslist instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewholder;
            // Rows are inflated once and then reused. The ViewHolder stored in the tag saves the
            // findViewById lookups on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_message, null);
                viewholder = new ViewHolder();
                viewholder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                viewholder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                viewholder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewholder.ivReaded = (ImageView) convertView.findViewById(R.id.iv_readed);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            viewholder.tvTitle.setText(messgeslist.get(position).getTitle());
            viewholder.tvContent.setText(messgeslist.get(position).getMessageDesc());
            viewholder.tvDate.setText(messgeslist.get(position).getTime());

            // The indicator is shown only for status "0" and hidden for any other value. With a
            // null status its visibility stays as the reused row had it.
            if (messgeslist.get(position).getMessageStatus() != null) {
                if (messgeslist.get(position).getMessageStatus().equals("0")) {
                    viewholder.ivReaded.setVisibility(View.VISIBLE);
                } else {
                    viewholder.ivReaded.setVisibility(View.GONE);
                }
            }


            return convertView;
        }

        class ViewHolder {
            TextView tvTitle;
            TextView tvContent;
            TextView tvDate;
            ImageView ivReaded;
        }
    }
}
