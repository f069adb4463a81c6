/*
 * Shows a school-management menu with three tappable rows. Taps on the mark and schedule rows open
 * a web score page or the course table when the user is logged in, and open the login screen
 * otherwise. ButterKnife binds the views once the base class returns the inflated root and unbinds
 * them when the view is destroyed, so the bound fields are valid only between those two calls.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseFragment;
import com.velvarix.xianyang.jfapplication.common.WebViewActivity;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.activity.CourseTableActivity;
import com.velvarix.xianyang.jfapplication.modules.user.activity.LoginActivity;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;

public class SchoolMangermentFragment extends BaseFragment {
    /**
     * Set in onCreateView and released in onDestroyView; it is null until the view has been
     * created.
     */
    Unbinder unbinder;
    
    @BindView(R.id.rel_schedule)
    RelativeLayout relSchedule;
    @BindView(R.id.rel_mark)
    RelativeLayout relMark;
    @BindView(R.id.rel_roll)
    RelativeLayout relRoll;
    
    @BindView(R.id.tv_name)
    TextView tvName;
    
    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_school_mangerment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super.onCreateView because the @BindView fields are looked up
        // inside the returned root view; until then they are null.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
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
    
    @Override
    protected void onUserVisble() {
    
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
    
    }
    
    @OnClick({R.id.rel_mark,R.id.rel_roll, R.id.rel_schedule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_mark:

                Intent intentmark = new Intent();
                // Login state is checked on every tap rather than cached, so logging in or out
                // after the view was built is taken into account.
                if (AppUtils.isLogin(getActivity())){
                    intentmark.setClass(getActivity(),WebViewActivity.class);
                    // Uri.encode escapes the identity value so characters such as spaces or '+'
                    // cannot break the sfz query parameter.
                    intentmark.putExtra("URL","http://results.example/chaxun/applogin.aspx?sfz="+Uri.encode(AppUtils.getIdentity(getActivity())));
                    intentmark.putExtra("title","成绩查询");
                    startActivity(intentmark);
                }else{
                    // The login screen is started with a plain startActivity and nothing is queued
                    // to run afterwards, so the user must tap the row again after logging in.
                    intentmark.setClass(getActivity(),LoginActivity.class);
                    startActivity(intentmark);
                }
                break;
            case R.id.rel_schedule://课程表
                Intent intent = new Intent();
                if (AppUtils.isLogin(getActivity())){
                    intent.setClass(getActivity(), CourseTableActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(),LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rel_roll:

                break;
            default:
                break;
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the bound view references, so the fragment stops holding
        // the destroyed view hierarchy.
        unbinder.unbind();
    }
}
