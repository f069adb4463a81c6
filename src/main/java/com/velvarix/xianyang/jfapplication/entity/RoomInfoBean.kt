/*
 * Pairs two immutable String values, with generated equality, copy and destructuring.
 */
package com.velvarix.xianyang.jfapplication.entity

data class RoomInfoBean(
    val roomid: String,
    val meter_number: String
)
