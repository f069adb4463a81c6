/*
 * Shows one message's title, time and content, reached either by a message id or, when a "from"
 * extra is present, by taking the first entry of the message list. init picks the path. The list
 * path chains into the detail request with the entry's id, so both paths end in
 * requestMessgageDetail filling the three text views. Each request puts identity, token and its
 * other values into a key list that MD5util signs, and the request bean carries that sign to the
 * server. A loading dialog is shown for the requests and dismissed in every success and failure
 * callback.
 */
package com.velvarix.xianyang.jfapplication.modules.message.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.common.RequestDetailBean;
import com.velvarix.xianyang.jfapplication.modules.message.MessageDetailResult;
import com.velvarix.xianyang.jfapplication.modules.message.MessageListResult;
import com.velvarix.xianyang.jfapplication.modules.message.MessageRequestBean;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;

import java.util.ArrayList;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.apartment_items_tv)
    TextView apartmentItemsTv;
    @BindView(R.id.back_img)
    LinearLayout backImg;
    /**
     * Message id from the intent's "id" extra, 0 when absent. Only the direct path uses it; the
     * list path passes the list entry's id instead.
     */
    private int id;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /** The base's page counter (1): a Kotlin base can't hold it beside its Kotlin screens' own page. */
    private int page = 1;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_campus_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Any non-empty "from" value selects the list path. A null or empty value loads the
        // message with the given id.
        String from = getIntent().getStringExtra("from");
        id = getIntent().getIntExtra("id", 0);
        if (!StringUtils.isEmpty(from)) {
            // The dialog is shown here because the list request's onStart doesn't show one. The
            // detail request shows it again when it starts.
            showLoadDialog();
            requestMsgList();

        } else {
            requestMessgageDetail(id);
        }


    }

    /**
     * Requests up to 15 messages of the first page and opens the detail of entry 0. If the list is
     * null, empty or rejected by checkSingleLogin, nothing happens beyond closing the dialog.
     */
    private void requestMsgList() {
        // Keys are added in alphabetical order, as in the detail request, and the signature is
        // computed from this list rather than from the bean.
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keylist.add(new KeyVauleBean("limit", "15"));
        keylist.add(new KeyVauleBean("page", String.valueOf(1)));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(this)));

        MessageRequestBean mrb = new MessageRequestBean();
        mrb.setIdentity(AppUtils.getIdentity(this));
        mrb.setToken(AppUtils.getToken(this));
        mrb.setLimit("15");
        // This sends the page field, while the signature above always covers "1".
        mrb.setPage(String.valueOf(page));
        mrb.setSign(MD5util.signedMD5FromParam(keylist));

        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/messageList", FastJsonTools.getPostRequestParams(mrb), new BaseHttpRequestCallback<MessageListResult>() {
            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
            }

            @Override
            protected void onSuccess(MessageListResult messageListResult) {
                super.onSuccess(messageListResult);
                dismissDialog();
                // The checks run left to right, so a null result or a false checkSingleLogin stops
                // before data is read, and an empty list also stops here.
                if (messageListResult != null && checkSingleLogin(messageListResult.getStatus(), messageListResult.getMessage()) && messageListResult.getData() != null && messageListResult.getData().size() > 0) {

                    // Entry 0 of the returned page is the message shown; its id goes straight into
                    // the detail request and leaves the id field unchanged.
                    requestMessgageDetail(messageListResult.getData().get(0).getId());

                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);

                dismissDialog();
            }
        });
    }

    /**
     * Loads one message by id and shows the first entry of the returned data; the id is signed and
     * sent as a string.
     */
    private void requestMessgageDetail(int id) {
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        keylist.add(new KeyVauleBean("id", String.valueOf(id)));
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(this)));

        RequestDetailBean requestDetail = new RequestDetailBean();
        requestDetail.setId(String.valueOf(id));
        requestDetail.setIdentity(AppUtils.getIdentity(this));
        requestDetail.setToken(AppUtils.getToken(this));
        requestDetail.setSign(MD5util.signedMD5FromParam(keylist));

        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/messageDetail", FastJsonTools.getPostRequestParams(requestDetail), new BaseHttpRequestCallback<MessageDetailResult>() {
            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
                showLoadDialog();
            }

            @Override
            protected void onSuccess(MessageDetailResult messageDetailResult) {
                super.onSuccess(messageDetailResult);
                dismissDialog();
                // Same guard order as the list callback. On a null, rejected or empty result the
                // text views keep whatever they held.
                if (messageDetailResult != null && checkSingleLogin(messageDetailResult.getStatus(), messageDetailResult.getMessage()) && messageDetailResult.getData() != null && messageDetailResult.getData().size() > 0) {

                    tvContent.setText(messageDetailResult.getData().get(0).getContent());
                    tvTitle.setText(messageDetailResult.getData().get(0).getTitle());
                    tvTime.setText(messageDetailResult.getData().get(0).getTime());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the back click handler to this activity after
        // super.onCreate has run.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.back_img)
    public void onClick() {
        onBackPressed();
    }
}
