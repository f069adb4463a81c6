package com.velvarix.xianyang.jfapplication.widget

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Pages fold in and out from their outer edge while the pager scrolls.
 */
class AccordionTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Left pages pivot on their left edge and right pages on their right edge.
        page.pivotX = if (position < 0) 0f else page.width.toFloat()
        // For example, position -0.25 gives scaleX 0.75.
        page.scaleX = if (position < 0) 1f + position else 1f - position
    }
}
