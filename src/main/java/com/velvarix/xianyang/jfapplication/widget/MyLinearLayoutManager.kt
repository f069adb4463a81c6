package com.velvarix.xianyang.jfapplication.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical list whose scrolling can be switched off, for lists inside a scrolling page.
 */
class MyLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    private var scrollEnabled = true

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    /**
     * Turning scrolling on never overrides the base: a horizontal layout still reports false.
     */
    override fun canScrollVertically(): Boolean = scrollEnabled && super.canScrollVertically()
}
