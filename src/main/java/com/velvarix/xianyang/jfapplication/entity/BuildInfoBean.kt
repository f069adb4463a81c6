/*
 * Wraps a single buildname string, compared by value.
 */
package com.velvarix.xianyang.jfapplication.entity

data class BuildInfoBean(
    val buildname: String
)
