/*
 * Screen with a two-tab indicator over a ViewPager. One adapter supplies both the tab titles and
 * the pages, so position 0 pairs with PaymentFragment and any other position with HistoryFragment.
 * init() registers the activity with JFApplication, wires the back button to finish(), styles the
 * indicator and then attaches the adapter. The inflater field must be set before the adapter is
 * attached, because getViewForTab reads it.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.application.JFApplication;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.modules.payment.fragment.HistoryFragment;
import com.velvarix.xianyang.jfapplication.modules.payment.fragment.PaymentFragment;

/**
 * School fees: tab 0 the fees to pay (PaymentFragment), tab 1 the payment history (HistoryFragment).
 */
public class PaymentActivity extends BaseActivity {

    private LayoutInflater inflate;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        JFApplication.getInstance().addActivity(this);
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Indicator indicator = (Indicator) findViewById(R.id.fragment_indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_viewPager);
        // Draws a bar of size 4 in btn_red under the selected tab.
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.btn_red), 4));
        // Selected tabs use btn_red at 1.1 times the base size and unselected tabs use black at
        // the base size; with 14 that is 15.4 against 14.
        float unSelectSize = 14;
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(getResources().getColor(R.color.btn_red), getResources().getColor(R.color.black))
                .setSize(unSelectSize * 1.1f, unSelectSize));
        // Keeps one page on each side alive, so with two tabs both fragments stay created while
        // swiping.
        viewPager.setOffscreenPageLimit(1);
        // Set before the adapter below is attached, because it inflates the tab views from this
        // field.
        inflate = LayoutInflater.from(this);
        new IndicatorViewPager(indicator, viewPager).setAdapter(new MyAdapter(getSupportFragmentManager()));
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The count fixes two tabs. getViewForTab and getFragmentForPage only tell position 0
            // from the rest, so a third position would repeat the history tab.
            return 2;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Reused tab views skip inflation, and the text is set on every call so a reused
                // view shows the right title.
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            ((TextView) convertView).setText(getResources().getString(position == 0 ? R.string.payment_item : R.string.history));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Returns a new fragment instance on each call; the adapter's FragmentManager decides
            // when this is called.
            return position == 0 ? new PaymentFragment() : new HistoryFragment();
        }
    }
}
