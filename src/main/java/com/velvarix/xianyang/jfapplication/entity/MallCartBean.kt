/*
 * Holds one cart line; only goodNum and isCheck are var, so they can change in place.
 */
package com.velvarix.xianyang.jfapplication.entity

data class MallCartBean(
    val goodId: String,
    val goodName: String,
    var goodNum: Int,
    val orderDetailId: String,
    val picPath: String,
    val salesPrice: String,
    var isCheck: Boolean,
    val sendDescp: String
)
