package com.velvarix.xianyang.jfapplication.utils

/**
 * Keeps how many more images the picker may add.
 */
object ImageSelectUtil {
    /**
     * Held in memory only, so it is 0 again after a process restart.
     */
    private var remainingCount = 0

    fun setRemainingCount(count: Int) {
        remainingCount = count
    }
}
