/*
 * Shows a student's profile from the serializable UserInfoDto passed in the launching Intent under
 * "userinfo"; no network request is made. Seven labels are filled from the DTO, or a short toast
 * reports that there is no data. The back button is wired in both cases.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.modules.user.bean.UserInfoDto;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.rel_schedule)
    RelativeLayout relSchedule;
    @BindView(R.id.tv_cc)
    TextView tvCc;
    @BindView(R.id.rel_cc)
    RelativeLayout relCc;
    @BindView(R.id.tv_professional)
    TextView tvProfessional;
    @BindView(R.id.rel_professional)
    RelativeLayout relProfessional;
    @BindView(R.id.tv_js)
    TextView tvJs;
    @BindView(R.id.rel_classroom)
    RelativeLayout relClassroom;
    @BindView(R.id.tv_bj)
    TextView tvBj;
    @BindView(R.id.rel_class)
    RelativeLayout relClass;
    @BindView(R.id.tv_bzr)
    TextView tvBzr;
    @BindView(R.id.rel_bzr)
    RelativeLayout relBzr;
    @BindView(R.id.tv_bzrdh)
    TextView tvBzrdh;
    @BindView(R.id.rel_bzrdh)
    RelativeLayout relBzrdh;
    @BindView(R.id.lin_back)
    LinearLayout back;


    @Override
    protected int getResourcesId() {
        // All ids bound in UserInfoActivity_ViewBinding must exist in this layout.
        return R.layout.activity_userinfo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // A missing extra yields null and takes the toast branch. An extra of another type makes
        // this cast throw ClassCastException.
        UserInfoDto userInfoDto = (UserInfoDto) getIntent().getSerializableExtra("userinfo");
        if (userInfoDto != null) {
            tvUsername.setText(userInfoDto.getStudentname());
            tvCc.setText(userInfoDto.getLevel());
            tvProfessional.setText(userInfoDto.getProfessional());
            tvJs.setText(userInfoDto.getAdminclass());
            tvBj.setText(userInfoDto.getClassX());
            tvBzr.setText(userInfoDto.getContactname());
            tvBzrdh.setText(userInfoDto.getContacttel());
        } else {
            // The toast reads "暂无学生信息"; the labels keep their layout defaults.
            ToastUtils.shortToast(UserInfoActivity.this, "暂无学生信息");
        }

        // Set outside the if, so the user can leave even when no profile arrived.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.this.onBackPressed();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound only after the base onCreate returns.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
