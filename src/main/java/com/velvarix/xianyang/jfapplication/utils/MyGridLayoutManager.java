/*
 * GridLayoutManager that reports vertical scrolling only when canScroll is true and the base
 * manager also allows it.
 */
package com.velvarix.xianyang.jfapplication.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 由 canScroll 控制是否允许纵向滑动
 */
public class MyGridLayoutManager extends GridLayoutManager {
    private boolean canScroll = true;

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false stops the RecyclerView from scrolling vertically; the super check keeps
        // horizontal grids reporting false as before.
        return canScroll && super.canScrollVertically();
    }

}
