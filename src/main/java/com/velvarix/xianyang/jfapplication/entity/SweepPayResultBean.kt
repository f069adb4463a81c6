/*
 * Holds three immutable String fields, the same as SweepCodeAliPayBean without requeststr.
 */
package com.velvarix.xianyang.jfapplication.entity

data class SweepPayResultBean(
    val cartoonorderid: String,
    val paymentamt: String,
    val wcode: String
)
