/*
 * Shows one lost-and-found record fetched from the server by the id in the intent, as an
 * auto-playing image carousel plus text fields. It also lets the user claim the record by entering
 * a name and a contact. The "isFromDetail" extra switches to a read-only mode, where the claimant
 * fields show the stored claim and the submit button is hidden. requestLostAndFound posts a signed
 * request and passes the result to updateView, which fills the image list shared with
 * NormalAdapter and sets the text views. onClick posts a signed claim and closes the screen when
 * the server reports status 0.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.common.RequestDetailBean;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean.FoundDetailResult;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean.FoundDto;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean.PictureDto;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean.RLrequest;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.DateUtil;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.GlideUtils;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;
import com.velvarix.xianyang.jfapplication.widght.ShowPictrueActivity;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 失物招领详情
 */
public class LostAndFoundDetailActivity extends BaseActivity {

    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.apartment_items_tv)
    TextView apartmentItemsTv;
    @BindView(R.id.roll_view_pager)
    RollPagerView rollViewPager;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.tv_content_detail)
    TextView tvContentDetail;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_contacts_person)
    TextView tvContactsPerson;
    @BindView(R.id.tv_contact_address)
    TextView tvContactAddress;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.et_zlrxm)
    EditText etZlrxm;
    @BindView(R.id.et_study_number)
    EditText etStudyNumber;
    @BindView(R.id.tv_submit_rl)
    TextView tvSubmitRl;
    @BindView(R.id.lin_rlr)
    LinearLayout linRlr;
    @BindView(R.id.linRLtime)
    LinearLayout linRLtime;
    @BindView(R.id.tv_rltime)
    TextView tv_rltime;
    /**
     * Image URLs of the current record. updateView fills it, and NormalAdapter reads it for its
     * page count, for each page's image and for the full-screen picture list.
     */
    private ArrayList<String> mpiclist;
    private NormalAdapter madapter;
    private int id;//信息id
    private boolean isFromDetail;//是否从详情页进来
    @Override
    protected int getResourcesId() {
        return R.layout.activity_not_receive_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mpiclist = new ArrayList<>();
        // Defaults to 0 when the extra is missing, and that 0 is then sent as findid in the
        // request.
        id = getIntent().getIntExtra("id",0);
        isFromDetail = getIntent().getBooleanExtra("isFromDetail",false);
        // Sets the carousel's automatic paging and transition timing. The adapter starts with an
        // empty list, so no pages appear until updateView fills it and notifies.
        rollViewPager.setPlayDelay(5000);
        rollViewPager.setAnimationDurtion(500);
        madapter = new NormalAdapter();
        rollViewPager.setAdapter(madapter);
        //设置指示器
        rollViewPager.setHintView(new ColorPointHintView(this, Color.parseColor("#fc5d21"), Color.WHITE));
        // The fetch starts before the mode setup below. updateView applies the same enable/disable
        // choice again once the record arrives.
        requestLostAndFound();
        if (isFromDetail){
            etZlrxm.setEnabled(false);
            etStudyNumber.setEnabled(false);
            tvSubmitRl.setVisibility(View.GONE);
        }else {
            etZlrxm.setEnabled(true);
            etStudyNumber.setEnabled(true);
            tvSubmitRl.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 使用 OKhttpfinal 请求数据
     */
    private void requestLostAndFound() {
        // The sign is computed only from keylist. keylist therefore carries the same three values
        // that the request bean sends: findid, identity and token.
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        keylist.add(new KeyVauleBean("findid", String.valueOf(id)));
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(this)));
        RequestDetailBean requestDetailBean = new RequestDetailBean();
        requestDetailBean.setIdentity(AppUtils.getIdentity(this));
        requestDetailBean.setToken(AppUtils.getToken(this));
        requestDetailBean.setFindid(String.valueOf(id));
        requestDetailBean.setSign(MD5util.signedMD5FromParam(keylist));
        // Posts to /findbyid under the base URL. FastJsonTools turns the bean into the post
        // parameters, and the callback's type parameter makes okhttpfinal parse the response into
        // FoundDetailResult.
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/findbyid", FastJsonTools.getPostRequestParams(requestDetailBean), new BaseHttpRequestCallback<FoundDetailResult>() {
            @Override
            public void onStart() {
                super.onStart();
                // Before sending, checks connectivity and shows the loading dialog; onSuccess and
                // onFailure both dismiss it.
                checkNetwork();
                showLoadDialog();
            }

            @Override
            protected void onSuccess(FoundDetailResult foundDetailResult) {
                super.onSuccess(foundDetailResult);
                dismissDialog();
                if (null != foundDetailResult) {
                    // The record is shown only when checkSingleLogin accepts the status and
                    // message; a null result just closes the dialog.
                    if (checkSingleLogin(foundDetailResult.getStatus(), foundDetailResult.getMessage())) {
                        updateView(foundDetailResult.getData());
                    }
                }
            }


            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failed fetch only closes the dialog, leaving the fields empty and the carousel
                // without pages.
                dismissDialog();
            }
        });
    }

    private void updateView(FoundDto data) {
        //1.把服务器返回的图片路径存到图片集合里，然后刷新适配器
        if (data.getImage() != null) {
            // The image field is split on '-': "a.jpg-b.jpg" becomes two carousel pages. A record
            // with a null image adds nothing, so the carousel keeps zero pages.
            String[] imgsurl = data.getImage().split("-");
            for (int i = 0; i < imgsurl.length; i++) {
                mpiclist.add(imgsurl[i]);
            }
        }

        // Notifying after the list is filled makes NormalAdapter rebuild its pages from the new
        // count.
        madapter.notifyDataSetChanged();
        //2.设置填写的信息
        tvDetailTitle.setText(data.getFindname());
        tvContentDetail.setText(data.getDetails());
        tvAddress.setText(data.getFindaddress());
        tvTime.setText(data.getFindtime());
        tvContactsPerson.setText(data.getConcactname());
        tvContactAddress.setText(data.getConcactaddress());
        tvTel.setText(data.getConcacttel());
        tvWechat.setText(data.getConcactweixin());
        tvQq.setText(data.getConcactqq());

        if (isFromDetail){
            // Read-only mode also reveals the claim-time row, which stays hidden while the user is
            // claiming.
            linRLtime.setVisibility(View.VISIBLE);
            etZlrxm.setEnabled(false);
            etStudyNumber.setEnabled(false);
            // In read-only mode the claimant fields show who claimed the item, how to reach them
            // and when.
            etZlrxm.setText(data.getBackname());
            etStudyNumber.setText(data.getBackconcact());
            tv_rltime.setText(data.getBacktime());
            etZlrxm.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            etStudyNumber.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        }else {
            linRLtime.setVisibility(View.GONE);
            etZlrxm.setEnabled(true);
            etStudyNumber.setEnabled(true);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_img, R.id.tv_submit_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_submit_rl:
                //点击认领
                String rlname = etZlrxm.getText().toString().trim();
                if (StringUtils.isEmpty(rlname)) {
                    ToastUtils.shortToast(this, "请输入认领人姓名");
                    return;
                }
                String studynumber = etStudyNumber.getText().toString().trim();
                if (StringUtils.isEmpty(studynumber)) {
                    ToastUtils.shortToast(this, "请输入认领人联系方式");
                    return;
                }
                // keylists holds the same six values that RLrequest carries, with keys in
                // alphabetical order, and is used only to compute the sign. backtime is today's
                // date in yyyy-MM-dd form.
                ArrayList<KeyVauleBean> keylists = new ArrayList<>();
                keylists.add(new KeyVauleBean("backconcact", studynumber));
                keylists.add(new KeyVauleBean("backname", rlname));
                keylists.add(new KeyVauleBean("backtime", DateUtil.dataFormat(new Date(), "yyyy-MM-dd")));
                keylists.add(new KeyVauleBean("findid", String.valueOf(id)));
                keylists.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
                keylists.add(new KeyVauleBean("token", AppUtils.getToken(this)));
                RLrequest rlrequest = new RLrequest();
                rlrequest.setFindid(String.valueOf(id));
                rlrequest.setIdentity(AppUtils.getIdentity(this));
                rlrequest.setToken(AppUtils.getToken(this));
                rlrequest.setBackname(rlname);
                rlrequest.setBackconcact(studynumber);
                rlrequest.setBacktime(DateUtil.dataFormat(new Date(), "yyyy-MM-dd"));
                rlrequest.setSign(MD5util.signedMD5FromParam(keylists));
                // Posts the claim to /updatestatus, using the same start, dialog and login-check
                // steps as the detail fetch.
                HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/updatestatus", FastJsonTools.getPostRequestParams(rlrequest), new BaseHttpRequestCallback<BaseResultDto>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        checkNetwork();
                        showLoadDialog();
                    }

                    @Override
                    protected void onSuccess(BaseResultDto baseResultDto) {
                        super.onSuccess(baseResultDto);
                        dismissDialog();
                        if (null != baseResultDto) {
                            if (checkSingleLogin(baseResultDto.getStatus(), baseResultDto.getMessage())) {
                                // Only status 0 counts as a completed claim: it shows a toast and
                                // closes the screen. Any other status that checkSingleLogin
                                // accepts does nothing further here.
                                if (baseResultDto.getStatus() == 0) {
                                    ToastUtils.shortToast(LostAndFoundDetailActivity.this, "认领完毕");
                                    finish();
                                }
                            }
                        }
                    }


                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        dismissDialog();
                        // Unlike the detail fetch, a failed claim asks the user to retry later;
                        // the screen stays open with the typed values kept.
                        ToastUtils.shortToast(LostAndFoundDetailActivity.this, "认领失败，请稍后重试~");
                    }
                });
                break;
        }
    }

    /**
     * Carousel pages built from mpiclist. The page count follows the list size, so it is 0 until
     * updateView fills the list and notifies.
     */
    private class NormalAdapter extends StaticPagerAdapter {


        @Override
        public int getCount() {
            return mpiclist.size();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            // Empty entries show the large placeholder instead of loading an image. A split
            // produces them from a leading or doubled '-': "-a" gives "" and "a", and "a--b" gives
            // "a", "" and "b".
            if (!StringUtils.isEmpty(mpiclist.get(position))) {
                GlideUtils.loadImg(LostAndFoundDetailActivity.this, mpiclist.get(position), view);
            } else {
                view.setImageResource(R.mipmap.img_default_big);
            }
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Tapping any page opens the full-screen viewer with every image, not only the tapped
            // one. Each PictureDto gets its list index and the flag true.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(LostAndFoundDetailActivity.this, ShowPictrueActivity.class);
                    ArrayList<PictureDto> tempPicList = new ArrayList<>();
                    for (int i = 0; i < mpiclist.size(); i++) {
                        mpiclist.get(i);
                        tempPicList.add(new PictureDto(i, mpiclist.get(i), true));
                    }
                    intent.putExtra("piclist", tempPicList);
                    startActivity(intent);
                }
            });
            return view;
        }
    }
}
