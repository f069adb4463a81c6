// Stand-in for SmartRefreshLayout: wraps its content child; dragging down past the top starts a refresh, dragging up past the end a load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private int state = IDLE;
    private int dragDir;
    private float downX, downY;
    private final int touchSlop;
    private final int trigger;
    private final View header;
    private final View footer;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (56 * getResources().getDisplayMetrics().density);
        header = indicator(context, Gravity.TOP);
        footer = indicator(context, Gravity.BOTTOM);
    }

    /**
     * Header and footer are plain dots that the stub adds itself, where the library uses its own
     * header and footer views.
     */
    private View indicator(Context context, int gravity) {
        View v = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFF3F8CFF);
        v.setBackground(dot);
        v.setVisibility(GONE);
        int size = trigger / 2;
        LayoutParams lp = new LayoutParams(size, size, gravity | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = lp.bottomMargin = (trigger - size) / 2;
        addView(v, lp);
        return v;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    /** Whether v, or a view under the finger at (x, y) in v's own coordinates, can still scroll that way. */
    private static boolean canScroll(View v, int dir, float x, float y) {
        if (v == null || v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(dir)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                float cx = x + g.getScrollX() - c.getLeft(), cy = y + g.getScrollY() - c.getTop();
                if (cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight() && canScroll(c, dir, cx, cy)) return true;
            }
        }
        return false;
    }

    private boolean contentCanScroll(int dir) {
        View c = content();
        return c != null && canScroll(c, dir, downX - c.getLeft(), downY - c.getTop());
    }

    /** Direction a drag of dy starts: 1 pulls down to refresh, -1 pulls up to load more, 0 none. */
    private int dragDirection(float dy) {
        if (state != IDLE) return 0;
        if (dy > touchSlop && refreshListener != null && !contentCanScroll(-1)) return 1;
        if (dy < -touchSlop && enableLoadMore && !noMoreData && loadMoreListener != null
                && !contentCanScroll(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragDir = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragDir == 0) {
            dragDir = dragDirection(ev.getY() - downY);
        }
        return dragDir != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDir = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDir == 0) dragDir = dragDirection(ev.getY() - downY);
                if (dragDir != 0) {
                    float offset = (ev.getY() - downY) / 2;
                    offset = dragDir > 0 ? Math.max(0, offset) : Math.min(0, offset);
                    moveContent(offset);
                    (dragDir > 0 ? header : footer).setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDir != 0) release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                dragDir = 0;
                return true;
            default:
                return true;
        }
    }

    private void release(boolean up) {
        View c = content();
        float offset = c == null ? 0 : c.getTranslationY();
        if (up && dragDir > 0 && offset >= trigger) {
            state = REFRESHING;
            noMoreData = false;
            moveContent(trigger);
            refreshListener.onRefresh(this);
        } else if (up && dragDir < 0 && -offset >= trigger) {
            state = LOADING;
            moveContent(-trigger);
            loadMoreListener.onLoadMore(this);
        } else {
            reset();
        }
    }

    private void moveContent(float offset) {
        View c = content();
        if (c != null) c.setTranslationY(offset);
    }

    private void reset() {
        state = IDLE;
        moveContent(0);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    /** Ends a refresh. */
    public void finishRefresh() {
        // The stub resets at once; the library closes the header with an animation after a short
        // delay.
        if (state == REFRESHING) reset();
    }

    /** Ends a load-more. */
    public void finishLoadMore() {
        if (state == LOADING) reset();
    }

    /** Ends a load-more and marks that there is no more data until the next refresh. */
    public void finishLoadMoreWithNoMoreData() {
        // Here the flag only blocks load-more drags until the next refresh, with no change to the
        // footer; the library also switches its footer to a no-more-data look.
        finishLoadMore();
        noMoreData = true;
    }

    /** Turns load-more on or off. */
    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }
}
