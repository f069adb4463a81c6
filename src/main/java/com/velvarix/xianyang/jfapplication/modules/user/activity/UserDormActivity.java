/*
 * Shows the signed-in student's dormitory assignment. init wires the back button and posts the
 * identity and token to "/selectStudentDorm". The response is parsed as UserDormResult, and its
 * first record fills the building, floor, room number, bunk and room-type labels. The building,
 * floor and room number are also written to shared preferences under the acache_ keys. A loading
 * dialog covers the request and is dismissed on both success and failure.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.RequeseBase;
import com.velvarix.xianyang.jfapplication.modules.user.bean.UserDormResult;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.SharepreferenceUtils;

public class UserDormActivity extends BaseActivity {


    /**
     * Each field below is set by UserDormActivity_ViewBinding from the layout id in its
     * annotation, and is null before binding and after unbind.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.funds_img1)
    ImageView fundsImg1;
    @BindView(R.id.tv_choose_lh)
    TextView tvChooseLh;
    @BindView(R.id.tv_lh)
    TextView tvLh;
    @BindView(R.id.rel_choose_lh)
    RelativeLayout relChooseLh;
    @BindView(R.id.funds_img2)
    ImageView fundsImg2;
    @BindView(R.id.room_floor)
    TextView roomFloor;
    @BindView(R.id.tv_lc_contnet)
    TextView tvLcContnet;
    @BindView(R.id.rel_choose_lc)
    RelativeLayout relChooseLc;
    @BindView(R.id.funds_img3)
    ImageView fundsImg3;
    @BindView(R.id.room)
    TextView room;
    @BindView(R.id.tv_roonnum)
    TextView tvRoonnum;
    @BindView(R.id.rel_choose_room)
    RelativeLayout relChooseRoom;
    @BindView(R.id.funds_img4)
    ImageView fundsImg4;
    @BindView(R.id.berth)
    TextView berth;
    @BindView(R.id.rel_cw)
    RelativeLayout relCw;
    @BindView(R.id.tv_cw)
    TextView tvCw;
    @BindView(R.id.tv_roomtype)
    TextView tvRoomtype;

    /**
     * Layout the base activity inflates for this screen; the ids bound below must all exist in it.
     */
    @Override
    protected int getResourcesId() {
        return R.layout.activity_user_dorm;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // backImg must already be bound here, or this call throws a NullPointerException.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The dormitory request starts each time init runs, so the labels always come from a fresh
        // server reply.
        requestUserHome();
    }

    private void requestUserHome() {

        // The request body carries only the identity and token that AppUtils reads for this
        // context.
        RequeseBase request = new RequeseBase();
        request.setIdentity(AppUtils.getIdentity(UserDormActivity.this));
        request.setToken(AppUtils.getToken(UserDormActivity.this));

        // The endpoint is the app base URL plus "/selectStudentDorm". The callback's type argument
        // tells the HTTP library to parse the reply as UserDormResult.
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/selectStudentDorm", FastJsonTools.getPostRequestParams(request), new
                BaseHttpRequestCallback<UserDormResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opened here is closed in onSuccess or onFailure, whichever
                        // runs.
                        showLoadDialog();
                    }

                    @Override
                    protected void onSuccess(UserDormResult userDormResult) {
                        super.onSuccess(userDormResult);
                        dismissDialog();
                        // A null parsed result skips the update and leaves the layout's default
                        // text. updateView repeats this check for its own callers.
                        if (userDormResult != null) {
                            updateView(userDormResult);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        // Failure only closes the dialog: labels and cached preferences stay as
                        // they were, and no message is shown.
                        dismissDialog();
                    }
                });
    }

    private void updateView(UserDormResult userDormResult) {
        // Only the first record is used. A null or empty data list changes neither the labels nor
        // the preferences.
        if (userDormResult != null && userDormResult.getData() != null && userDormResult.getData().size() > 0) {
            // Null room type shows "暂无信息"; otherwise "人间" is appended, so 4 displays as "4人间".
            tvRoomtype.setText(userDormResult.getData().get(0).getRoomtype() == null ? "暂无信息" : userDormResult.getData().get(0).getRoomtype() + "人间");
            tvLh.setText(userDormResult.getData().get(0).getBuildingno() == null ? "暂无信息" : userDormResult.getData().get(0).getBuildingno());
            // A floor of 0 counts as missing; 3 displays as "3层".
            tvLcContnet.setText(userDormResult.getData().get(0).getFloor() == 0 ? "暂无信息" : userDormResult.getData().get(0).getFloor() + "层");
            // A null room number shows an empty label, not the placeholder used by the other
            // fields.
            tvRoonnum.setText(userDormResult.getData().get(0).getRoomnumber() == null ? "" : userDormResult.getData().get(0).getRoomnumber());
            // Bunk 0 shows the "您没选择床位" prompt; bunk 2 displays as "2".
            tvCw.setText(userDormResult.getData().get(0).getBunk() == 0 ? "您没选择床位" : String.valueOf(userDormResult.getData().get(0).getBunk()));
            // The cached building uses an empty string for null, so later readers never see null.
            SharepreferenceUtils.setPrefString(UserDormActivity.this, "acache_area", userDormResult.getData().get(0).getBuildingno() == null ? "" : userDormResult.getData().get(0).getBuildingno());
            // Unlike the label, the cached floor is stored even when 0, as "0".
            SharepreferenceUtils.setPrefString(UserDormActivity.this, "acache_floor", String.valueOf(userDormResult.getData().get(0).getFloor()));
            SharepreferenceUtils.setPrefString(UserDormActivity.this, "acache_roomid", userDormResult.getData().get(0).getRoomnumber() == null ? "" : userDormResult.getData().get(0).getRoomnumber());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs before views are bound to this activity's fields.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
