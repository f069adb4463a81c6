/*
 * Displays pictures in a pager, taking the list from the "piclist" intent extra and the starting
 * index from "position", which defaults to 0. A "current/total" counter is refreshed on every page
 * selection, and the back image finishes through onBackPressed.
 */
package com.velvarix.xianyang.jfapplication.widght;

import android.app.Activity;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean.PictureDto;

import java.util.ArrayList;

public class ShowPictrueActivity extends Activity {
    private HackyViewPager hackyViewPager;
    private ArrayList<PictureDto> tempPicList;
    private TextView mtvPicCount;
    private ImageView btnBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_view_showphoto);
        hackyViewPager = (HackyViewPager) findViewById(R.id.hackyViewPager);
        mtvPicCount = (TextView) findViewById(R.id.tvPicCount);
        btnBack = (ImageView) findViewById(R.id.btn_img_left);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A missing extra leaves the list null. The counter then stays unset, but the adapter
        // still receives null.
        tempPicList = (ArrayList<PictureDto>) getIntent().getSerializableExtra("piclist");
        int currentpositon = getIntent().getIntExtra("position", 0);
        hackyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (tempPicList != null && tempPicList.size() > 0) {
                    // Pager positions are zero-based, hence +1: selecting index 2 of 5 shows
                    // "3/5".
                    mtvPicCount.setText(position + 1 + "/" + tempPicList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (tempPicList != null && tempPicList.size() > 0) {
            // Starts at "1/". The listener is registered before setCurrentItem, so a starting
            // position other than 0 replaces this text.
            mtvPicCount.setText("1/" + tempPicList.size());
        }
        hackyViewPager.setAdapter(new PicViewShowAdapter(tempPicList, this));
        hackyViewPager.setCurrentItem(currentpositon);
    }

}
