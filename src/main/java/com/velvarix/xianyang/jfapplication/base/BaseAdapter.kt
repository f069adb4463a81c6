package com.velvarix.xianyang.jfapplication.base

/**
 * Negative values keep these click codes apart from any item position, which is never negative.
 */
const val ITEM_CLICK = -100000
const val ITEM_LONG_CLICK = -100001
