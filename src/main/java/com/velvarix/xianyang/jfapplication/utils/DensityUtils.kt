package com.velvarix.xianyang.jfapplication.utils

import android.content.Context

object DensityUtils {
    /** dp to pixels on this display. */
    fun dp2px(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density
}
