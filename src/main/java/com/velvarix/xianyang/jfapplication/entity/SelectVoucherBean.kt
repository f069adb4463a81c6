/*
 * Groups three immutable String fields; price is text, so arithmetic needs conversion first.
 */
package com.velvarix.xianyang.jfapplication.entity

data class SelectVoucherBean(
    val batchname: String,
    val price: String,
    val voucherid: String
)
