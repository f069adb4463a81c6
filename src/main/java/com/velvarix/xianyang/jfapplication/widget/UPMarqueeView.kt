/*
 * Shows its child views one at a time, replacing the current one every 3000 ms. The new view rises
 * from one own-height below while the old one leaves upward by its own height, each over 500 ms.
 */
package com.velvarix.xianyang.jfapplication.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ViewFlipper

/**
 * News ticker: shows the given views one at a time, each sliding up into place every 3 s.
 */
class UPMarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {

    init {
        flipInterval = 3000
        inAnimation = slide(1f, 0f)
        outAnimation = slide(0f, -1f)
    }

    /**
     * The fractions are multiples of the view's own height: 1 is one height down and -1 is one
     * height up.
     */
    private fun slide(from: Float, to: Float) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to
    ).apply { duration = 500 }

    fun setViews(views: List<View>) {
        // Stopping first keeps a flip from the old children from running while they are swapped
        // out.
        stopFlipping()
        removeAllViews()
        views.forEach { addView(it) }
        // With zero or one view there is nothing to rotate, so flipping stays off.
        if (views.size > 1) startFlipping()
    }
}
