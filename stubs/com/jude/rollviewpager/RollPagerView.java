// Stand-in for RollViewPager's RollPagerView: a ViewPager that turns to the next page every play delay, with page marks at the bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.hintview.HintView;

public class RollPagerView extends FrameLayout {
    private final ViewPager viewPager;
    private HintView hintView;
    private PagerAdapter adapter;
    private int playDelay = 3000;
    private int animationDuration;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            initHint();
        }
    };
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, animationDuration > 0);
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) hintView.setCurrent(position);
            }
        });
    }

    public void setPlayDelay(int delay) {
        playDelay = delay;
        schedule();
    }

    /** Page-turn animation length in ms (0 = no animation). */
    public void setAnimationDurtion(int duration) {
        // This stub keeps only whether the duration is above zero, which picks a smooth or an
        // instant page turn, whereas RollPagerView sets its scroll animation to this length.
        animationDuration = duration;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        viewPager.setAdapter(adapter);
        initHint();
        schedule();
    }

    public void setHintView(HintView hint) {
        if (hintView instanceof View) removeView((View) hintView);
        hintView = hint;
        if (hint instanceof View) {
            addView((View) hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        initHint();
    }

    private void initHint() {
        if (hintView != null && adapter != null) {
            hintView.initView(adapter.getCount(), Gravity.CENTER);
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    private void schedule() {
        removeCallbacks(turn);
        if (isAttachedToWindow() && playDelay > 0) postDelayed(turn, playDelay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
