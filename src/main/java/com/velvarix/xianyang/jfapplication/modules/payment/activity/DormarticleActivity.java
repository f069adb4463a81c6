/*
 * Lets the user pick one dormitory item from a list passed in by the caller, then submits its
 * price to "/updateprojectnameprice". init turns each parcelled project entry into an unchecked
 * DormaticalDto. Item clicks keep exactly one entry checked and record it in chooseRoomEvent. The
 * confirm button sends the recorded item's price in yuan, together with the project name and task
 * name. A status-0 reply closes the screen; any other status shows the server's message as a
 * toast.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.application.JFApplication;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.modules.payment.adapter.AddDormRequest;
import com.velvarix.xianyang.jfapplication.modules.payment.adapter.DormarticleAdapter;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.ChooseRoomEventDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.DormaticalDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.SchoolPayListItemCoreDto;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;
import com.velvarix.xianyang.jfapplication.widght.NoScrollListView;

import java.util.ArrayList;

/**
 * Description: 宿舍物品选择界面
 */
public class DormarticleActivity extends BaseActivity {
    @BindView(R.id.apartment_items_tv)
    TextView apartmentItemsTv;
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.plv_goods)
    NoScrollListView plvGoods;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    /**
     * Display list for the adapter, built once in init in the same order as dormlist, so a click
     * position indexes it directly.
     */
    private ArrayList<DormaticalDto> mlist;
    private DormarticleAdapter adapter;
    private ArrayList<SchoolPayListItemCoreDto.ProjectnamelistBean> dormlist;
    /**
     * Null until the first item click; each click replaces it with a new event that wraps the
     * clicked entry.
     */
    private ChooseRoomEventDto chooseRoomEvent;
    private String projectname;
    private String taskname;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_dormarticle;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        JFApplication.getInstance().addActivity(this);
        // The list and both strings come from the starting intent. A missing or empty list leaves
        // mlist empty, so the screen shows no items.
        dormlist = getIntent().getParcelableArrayListExtra("chooseResult");
        projectname = getIntent().getStringExtra("projectname");
        taskname = getIntent().getStringExtra("taskname");
        mlist = new ArrayList<>();
        if (dormlist != null && dormlist.size() > 0) {
            for (int i = 0; i < dormlist.size(); i++) {
                DormaticalDto dto = new DormaticalDto();
                dto.setItemid(dormlist.get(i).getProjectnameid());
                dto.setIschecked(false);
                dto.setDetails(dormlist.get(i).getDetails());
                dto.setItemprice(dormlist.get(i).getPrice());
                // Every entry gets the same project name from the intent, because no per-item name
                // is read from dormlist.
                dto.setProjectname(projectname);
                mlist.add(dto);
            }
        }
        adapter = new DormarticleAdapter(this, mlist);
        plvGoods.setAdapter(adapter);
        plvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mlist.get(position) != null) {
                    chooseRoomEvent = new ChooseRoomEventDto();
                    // The label is rebuilt from the clicked entry's price through
                    // StringUtils.fenToYuan on every click, so it always shows the current choice.
                    tvEnsure.setText("\uffe5" + StringUtils.fenToYuan(mlist.get(position).getItemprice()) + "确定");
                    chooseRoomEvent.setDormaticalDto(mlist.get(position));
                    // Checking the clicked entry and then unchecking every other index gives
                    // single selection. For example, clicking position 2 in a list of 4 leaves
                    // only index 2 checked.
                    mlist.get(position).setIschecked(true);
                    for (int i = 0; i < mlist.size(); i++) {
                        if (position != i) {
                            mlist.get(i).setIschecked(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing chosen yet
                if (chooseRoomEvent == null) {
                    return;
                }
                // The price is sent in yuan, computed as fen divided by 100.0, and converted with
                // String.valueOf on a double. For example 1500 becomes "15.0" and 1990 "19.9".
                requestDorm(projectname, taskname, String.valueOf(chooseRoomEvent.getDormaticalDto().getItemprice() / 100.0));
            }
        });
    }

    /**
     * The year parameter receives the taskname read from the intent. The sign is computed by
     * MD5util from the identity and token pairs alone.
     */
    private void requestDorm(String projectname, String year, String price) {
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(this)));
        AddDormRequest requestbase = new AddDormRequest();
        requestbase.setIdentity(AppUtils.getIdentity(this));
        requestbase.setToken(AppUtils.getToken(this));
        requestbase.setProjectname(projectname);
        requestbase.setYear(year);
        requestbase.setPrice(price);
        requestbase.setSign(MD5util.signedMD5FromParam(keylist));
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/updateprojectnameprice", FastJsonTools.getPostRequestParams(requestbase),
                new BaseHttpRequestCallback<BaseResultDto>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        checkNetwork();
                    }

                    @Override
                    protected void onSuccess(BaseResultDto schoolPayListResult) {
                        super.onSuccess(schoolPayListResult);
                        dismissDialog();
                        // On status 0 the activity finishes and returns to its caller. Otherwise
                        // the server's message is shown as a toast and the screen stays open for
                        // another choice.
                        if (schoolPayListResult != null) {
                            if (schoolPayListResult.getStatus() == 0) {
                                finish();
                            } else {
                                ToastUtils.shortToast(DormarticleActivity.this, schoolPayListResult.getMessage());
                            }

                        }
                    }

                    // A transport failure only dismisses the dialog, leaving the current selection
                    // in place for another attempt.
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        dismissDialog();
                    }
                });

    }

    /**
     * ButterKnife binds the annotated fields once super.onCreate has returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
