/*
 * Hosts the app's main screen: five tabs whose fragments sit in a paging view that cannot be
 * swiped, so pages change only through the tab bar or code. init builds the tabs once; onStart and
 * onStop register and unregister the activity with EventBus, and onDataSynEvent turns a code-1002
 * event into a jump to the first tab. The back key needs two presses within two seconds to leave
 * the app. onDestroy clears a compression cache folder on external storage.
 */
package com.velvarix.xianyang.jfapplication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velvarix.xianyang.jfapplication.application.JFApplication;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.EventBusBaseDto;
import com.velvarix.xianyang.jfapplication.modules.checkupdate.UpdateChecker;
import com.velvarix.xianyang.jfapplication.modules.message.fragment.MessageFragment;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.fragment.SchoolMangermentFragment;
import com.velvarix.xianyang.jfapplication.modules.schoolquan.fragment.SchoolQuanFragment;
import com.velvarix.xianyang.jfapplication.modules.user.fragment.HomeFragment;
import com.velvarix.xianyang.jfapplication.modules.user.fragment.UserCenterFragmen;
import com.velvarix.xianyang.jfapplication.utils.FileUtils;
import com.velvarix.xianyang.jfapplication.widght.BadgeView;
import com.velvarix.xianyang.jfapplication.widght.MyOnTransitionTextListener;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;
import com.wanjian.cockroach.Cockroach;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity {


    @BindView(R.id.tabmain_indicator)
    FixedIndicatorView indicator;

    @BindView(R.id.tabmain_viewPager)
    SViewPager viewPager;

    private IndicatorViewPager indicatorViewPager;
    private MyAdapter pagerAdapter;
    /**
     * Set by the first back press and cleared by mHandler two seconds later; while true, a second
     * back press exits.
     */
    boolean isExit;

    /**
     * Any message it gets resets isExit, so the delayed message from onKeyDown closes the
     * two-second exit window.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check keeps a repeat onStart from registering twice, which EventBus
        // rejects with an exception.
        if (!(EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The update check runs on every resume, not just once at launch.
        UpdateChecker.checkForDialog(this,false);
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_my_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Passes this activity to JFApplication.addActivity before the tabs are built.
        JFApplication.getInstance().addActivity(this);
        setIndiatcor();
    }

    private void setIndiatcor() {
        // Tab titles turn green when selected and black otherwise.
        indicator.setOnTransitionListener(new MyOnTransitionTextListener().setColorId(this, R.color.green, R.color.black));
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        pagerAdapter = new MyAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(pagerAdapter);
        // Swiping is turned off, so only a tab tap or setCurrentItem changes the page.
        viewPager.setCanScroll(false);
        // A limit of 5 on each side covers all five tabs, so every fragment stays created instead
        // of being destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(5);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // First press: set the flag, show the exit hint, and post message 0 to mHandler after
            // 2000 ms to clear the flag.
            if (!isExit) {
                isExit = true;
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.exittoast), Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                // Second press within the window: bring up the home screen, then end the process
                // with System.exit.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                System.exit(0);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Supplies the tab views and the page fragments; tabNames and tabIcons are indexed by the same
     * position, so both arrays must keep the same length and order.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * These initializers call getResources on the outer activity, so the adapter must be built
         * once the activity is set up, as init does.
         */
        private String[] tabNames = {getResources().getString(R.string.home_page), getResources().getString(R.string.school_quan),
                getResources().getString(R.string.message), getResources().getString(R.string.discoverable),
                getResources().getString(R.string.me)};
        private int[] tabIcons = {R.drawable.maintab_1_selector, R.drawable.maintab_2_selector, R.drawable.maintab_3_selector,
                R.drawable.maintab_4_selector, R.drawable.maintab_5_selector,};

        private LayoutInflater inflater;

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            // Five names give five tabs; adding a tab needs a matching icon, and a matching branch
            // in getFragmentForPage.
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused, and only a null one is inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.new_tab_main, container, false);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.tv_1);
            BadgeView badgeView = (BadgeView) convertView.findViewById(R.id.bv_1);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[position], 0, 0);

            // Only tab position 2, the message tab, gives its badge a red background.
            if (position == 2){
                badgeView.setBackgroundColor(ContextCompat.getColor(HomeActivity.this, R.color.red));
            }

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = null;

            if (getIntent().getStringExtra("fragmentType")!=null&&getIntent().getStringExtra("fragmentType").equals("1")){
                fragment = new HomeFragment();
            }else {
                // Positions 0 to 4 map to home, school circle, messages, management and user
                // centre; any other position returns null.
                if (position == 0) {
                    fragment = new HomeFragment();
                } else if (position == 1) {
                    fragment = new SchoolQuanFragment();
                } else if (position == 2) {
                    fragment = new MessageFragment();
                } else if (position == 3) {
                    fragment = new SchoolMangermentFragment();
                } else if (position == 4) {
                    fragment = new UserCenterFragmen();
                }
            }
            return fragment;
        }
    }

    /**
     * EventBus delivers on the main thread, so the view pager can be changed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBusBaseDto eventBusBaseDto) {
        if (eventBusBaseDto != null) {
            switch (eventBusBaseDto.getCode()) {
                // Code 1002 selects the first tab; any other code is ignored.
                case 1002:
                    viewPager.setCurrentItem(0);
                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Cockroach.uninstall();
        // The folder is named CompressCache at the root of external storage; it is deleted only if
        // it exists.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + "CompressCache");
        if (file.exists()) {
            FileUtils.deleteDir(file.getAbsolutePath());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart, so events reach this activity only while it is started.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

}
