/*
 * Shows the lost-and-found screen as two swipeable pages under a fixed tab strip, with an add
 * button that opens FoundAddActivity. init styles the tab indicator, then joins it to the
 * ViewPager through IndicatorViewPager. The adapter supplies both the tab label view and the page
 * fragment for positions 0 and 1. onCreate binds the annotated views with ButterKnife after the
 * base class's onCreate.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.fragment.NotReceiveFragment;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.fragment.ReceiveFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 失物招领
 */
public class FoundActivity extends BaseActivity {

    @BindView(R.id.apartment_items_tv)
    TextView apartmentItemsTv;
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.fragment_swzl_indicator)
    FixedIndicatorView fragmentSwzlIndicator;
    @BindView(R.id.fragment_swzl_viewPager)
    ViewPager fragmentSwzlViewPager;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Assigned in init just before the adapter is created, and used only by that adapter to
     * inflate tab views, so it is set before any tab is built.
     */
    private LayoutInflater inflate;

    private IndicatorViewPager indicatorViewPager;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_lost_found;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        fragmentSwzlIndicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.btn_red), 4));
        float unSelectSize = 14;
        // Selected tab text is drawn 10% larger (14 × 1.1 = 15.4), and the listener blends text
        // size and colour between these two states as the pager moves.
        float selectSize = unSelectSize * 1.1f;
        int selectColor = getResources().getColor(R.color.btn_red);
        int unSelectColor = getResources().getColor(R.color.black);
        fragmentSwzlIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        // Keeps up to two pages on each side alive; with only two pages, both fragments stay
        // created when switching tabs.
        fragmentSwzlViewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(fragmentSwzlIndicator, fragmentSwzlViewPager);
        inflate = LayoutInflater.from(this);
        indicatorViewPager.setAdapter(new SwzlListAdapter(getSupportFragmentManager()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_img, R.id.iv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.iv_add:
                // Opens the form for adding a new found item; this screen stays underneath, so
                // returning lands back here.
                Intent intent = new Intent();
                intent.setClass(this, FoundAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Gives IndicatorViewPager a tab view and a fragment per position. The count of 2 matches the
     * two positions handled in both methods; any other position would get an unlabelled tab and a
     * null fragment.
     */
    private class SwzlListAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public SwzlListAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Offered tab views are reused. Otherwise the root of tab_top is inflated and cast
            // straight to TextView, so that layout's root has to be a TextView.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            if (position == 0) {
                textView.setText(getResources().getString(R.string.title_not_receive));
            } else if (position == 1) {
                textView.setText(getResources().getString(R.string.title_receive));
            }
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Position 0 gives NotReceiveFragment and position 1 gives ReceiveFragment, matching
            // the tab labels that getViewForTab sets for the same positions.
            Fragment fragment = null;
            if (position == 0) {
                fragment = new NotReceiveFragment();
            } else if (position == 1) {
                fragment = new ReceiveFragment();
            }
            return fragment;
        }
    }
}
