/*
 * Carries four immutable Strings, including paymentamt as text rather than a number.
 */
package com.velvarix.xianyang.jfapplication.entity

data class SweepCodeAliPayBean(
    val cartoonorderid: String,
    val requeststr: String,
    val paymentamt: String,
    val wcode: String
)
