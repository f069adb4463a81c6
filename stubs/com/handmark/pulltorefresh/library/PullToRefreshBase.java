// Stand-in for Android-PullToRefresh's PullToRefreshBase: wraps a refreshable view; pulling past its start/end (as the Mode allows) calls the listener until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final View header;
    private final View footer;
    private final int touchSlop;
    private final int trigger;
    private boolean internalAdd;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean refreshing;
    private int dragDir;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (56 * getResources().getDisplayMetrics().density);
        // The header and footer are plain blue dots, with no text or progress spinner as in the
        // library's loading layouts.
        header = indicator(context, Gravity.TOP);
        footer = indicator(context, Gravity.BOTTOM);
        refreshableView = createRefreshableView(context, attrs);
        addInternal(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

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
        addInternal(v, lp);
        return v;
    }

    /** Adds one of this view's own children. */
    void addInternal(View child, ViewGroup.LayoutParams lp) {
        internalAdd = true;
        try {
            addView(child, lp);
        } finally {
            internalAdd = false;
        }
    }

    /** Children declared inside this view in a layout go into the refreshable view (a ScrollView). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Unlike the library, which throws when the refreshable view cannot take children, such
        // children are added beside it in this frame here.
        if (!internalAdd && refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Setting one kind of listener leaves the other in place, and fire prefers OnRefreshListener2;
     * the library's setters clear the other kind.
     */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    /** Ends the refresh the user started. */
    public void onRefreshComplete() {
        refreshing = false;
        // The view snaps back at once, without the library's smooth scroll-back.
        refreshableView.setTranslationY(0);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private int dragDirection(float dy) {
        if (refreshing || (listener == null && listener2 == null)) return 0;
        if (dy > touchSlop && mode.allowsStart() && !refreshableView.canScrollVertically(-1)) return 1;
        if (dy < -touchSlop && mode.allowsEnd() && !refreshableView.canScrollVertically(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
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
                downY = ev.getY();
                dragDir = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDir == 0) dragDir = dragDirection(ev.getY() - downY);
                if (dragDir != 0) {
                    float offset = (ev.getY() - downY) / 2;
                    refreshableView.setTranslationY(dragDir > 0 ? Math.max(0, offset) : Math.min(0, offset));
                    (dragDir > 0 ? header : footer).setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDir != 0) {
                    float offset = refreshableView.getTranslationY();
                    boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                    if (up && Math.abs(offset) >= trigger) {
                        refreshing = true;
                        refreshableView.setTranslationY(dragDir * trigger);
                        fire(dragDir > 0);
                    } else {
                        onRefreshComplete();
                    }
                }
                dragDir = 0;
                return true;
            default:
                return true;
        }
    }

    private void fire(boolean fromStart) {
        if (listener2 != null) {
            if (fromStart) listener2.onPullDownToRefresh(this); else listener2.onPullUpToRefresh(this);
        } else if (listener != null) {
            listener.onRefresh(this);
        }
    }
}
