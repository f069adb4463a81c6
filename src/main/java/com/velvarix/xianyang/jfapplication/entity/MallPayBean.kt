/*
 * Groups payment-request fields, all kept as strings, timestamp included; it is not Serializable.
 */
package com.velvarix.xianyang.jfapplication.entity

data class MallPayBean(
    val appid: String,
    val noncestr: String,
    val partnerid: String,
    val payString: String,
    val payType: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String
)
