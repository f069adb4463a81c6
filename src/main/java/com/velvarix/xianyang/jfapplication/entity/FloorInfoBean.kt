package com.velvarix.xianyang.jfapplication.entity

/**
 * Wraps a single floor string, and two instances are equal when their floors match.
 */
data class FloorInfoBean(val floor: String)
