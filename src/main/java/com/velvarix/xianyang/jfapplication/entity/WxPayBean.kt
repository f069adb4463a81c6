package com.velvarix.xianyang.jfapplication.entity

/**
 * 微信支付参数。
 */
data class WxPayBean(
    val appid: String,
    val noncestr: String,
    val partnerid: String,
    val payType: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String,
    val cartoonorderid: String,
    val paymentamt: String,
    val wcode: String,
)
