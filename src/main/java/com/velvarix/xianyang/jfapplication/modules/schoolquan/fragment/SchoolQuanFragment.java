package com.velvarix.xianyang.jfapplication.modules.schoolquan.fragment;

import android.view.LayoutInflater;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseFragment;

/**
 * The school circle tab of HomeActivity: shows its page (fragment_school_quan).
 */
public class SchoolQuanFragment extends BaseFragment {

    /**
     * Only supplies the page layout. The inflater argument is not used.
     */
    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_school_quan;
    }
}
