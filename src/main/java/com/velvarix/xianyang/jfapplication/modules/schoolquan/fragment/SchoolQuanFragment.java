package com.velvarix.xianyang.jfapplication.modules.schoolquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseFragment;

/**
 * The school circle tab of HomeActivity: shows its page (fragment_school_quan).
 */
public class SchoolQuanFragment extends BaseFragment {

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_school_quan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisble() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void onFirstUserInvisble() {
    }
}
