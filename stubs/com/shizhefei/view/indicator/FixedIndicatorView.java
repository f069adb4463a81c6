// Stand-in for shizhefei's FixedIndicatorView: tabs share the width equally; a click selects a tab.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    private ScrollBar scrollBar;
    private OnTransitionListener transitionListener;
    private OnItemSelectedListener selectListener;
    private int current = -1;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
        restyle();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        selectListener = listener;
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getView(i, null, this);
            tab.setOnClickListener(v -> {
                int pre = current;
                setCurrentItem(position);
                if (selectListener != null) selectListener.onItemSelected(v, position, pre);
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (current < 0 || current >= getChildCount()) current = 0;
        restyle();
    }

    @Override
    public void setCurrentItem(int item) {
        current = item;
        restyle();
    }

    public int getCurrentItem() {
        return current;
    }

    private void restyle() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == current);
            // The percent passed here is only ever 1 or 0, because this stub takes no page-scroll
            // input, whereas the library also passes fractions while a ViewPager scrolls between
            // tabs.
            if (transitionListener != null) transitionListener.onTransition(tab, i, i == current ? 1f : 0f);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar != null && current >= 0 && current < getChildCount()) {
            View tab = getChildAt(current);
            scrollBar.draw(canvas, tab.getLeft(), tab.getRight(), getHeight());
        }
    }
}
