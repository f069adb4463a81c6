/*
 * Shows a three-tab pager of other-expense screens: an indicator strip sits above a ViewPager, and
 * an IndicatorViewPager ties them together. Its adapter supplies both the tab labels and the page
 * fragments. onCreate creates and registers a WeChat API handle, with the app id chosen from the
 * cached "school_type" value, and then binds the annotated views. The init override registers the
 * activity with the application and builds the indicator. initIndicator reads the indicator and
 * viewPager fields, which hold views only after ButterKnife binding has run.
 */
package com.velvarix.xianyang.jfapplication.modules.otherexpenses.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.application.JFApplication;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.fragment.PaymentGQFragment;
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.fragment.PaymentHistoryFragment;
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.fragment.PaymentItemFragment;
import com.velvarix.xianyang.jfapplication.utils.ACache;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class OtherExpensesActivity extends BaseActivity {

    /**
     * Tab strip, assigned by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.fragment_indicator)
    Indicator indicator;
    @BindView(R.id.fragment_viewPager)
    ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Inflater used by MyAdapter.getViewForTab for every tab view.
     */
    private LayoutInflater inflate;
    /**
     * WeChat API handle created and registered in onCreate with one of two app ids.
     */
    private IWXAPI api;

    @OnClick(R.id.button_back)
    void back() {
        finish();
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_other_expenses;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Hands this activity to the application singleton through addActivity.
        JFApplication.getInstance().addActivity(this);
        initIndicator();
    }

    private void initIndicator() {
        // Red bar under the selected tab; the last argument, 4, is the bar height passed to
        // ColorBar.
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.btn_red), 4));
        float unSelectSize = 14;
        // The selected tab text is 10% larger: 14 * 1.1 = 15.4.
        float selectSize = unSelectSize * 1.1f;
        int selectColor = getResources().getColor(R.color.btn_red);
        int unSelectColor = getResources().getColor(R.color.black);
        // The listener blends text color and size between the selected values (red, 15.4) and the
        // unselected values (black, 14) as the pager moves.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        // With three pages and a limit of 2, every page is within range of the current one, so all
        // created fragments stay attached while swiping.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // This must be assigned before setAdapter below, because the adapter inflates tab views
        // through this field.
        inflate = LayoutInflater.from(this);

        //viewpager的适配器，绑定indicator和viewpager
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an exact "/FZXY_APP" match picks the first app id; any other cached value takes the
        // default id.
        if (ACache.get(this).getAsString("school_type").equals("/FZXY_APP")) {
            api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_FZXY", false);
            api.registerApp("WX_APP_ID_FZXY");
        } else {
            api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_DEFAULT", false);
            api.registerApp("WX_APP_ID_DEFAULT");
        }
        // Binds the @BindView fields and the @OnClick back handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Maps positions 0, 1 and 2 to matching tabs and pages: payment items, history, and the GQ
     * list, judged by the string resources used.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a recycled tab view when one is given; the cast below requires tab_top's root
            // view to be a TextView.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            if (position == 0) {
                textView.setText(getResources().getString(R.string.payment_item));
            } else if (position == 1) {
                textView.setText(getResources().getString(R.string.history));
            } else if (position == 2) {
                textView.setText(getResources().getString(R.string.payment_item_gq));
            }
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A position outside 0 to 2 would return null; getCount keeps positions in that range.
            // Positions 0 and 2 come from getInstance factories and position 1 from a plain
            // constructor; each call yields a new fragment.
            Fragment fragment = null;
            if (position == 0) {
                fragment = PaymentItemFragment.getInstance();
            } else if (position == 1) {
                fragment = new PaymentHistoryFragment();
            } else if (position == 2) {
                fragment = PaymentGQFragment.getInstance();
            }
            return fragment;
        }
    }

}
