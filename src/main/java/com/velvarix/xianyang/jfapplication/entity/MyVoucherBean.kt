/*
 * Keeps validity dates and amount as strings, while isoverdue is an Int rather than a Boolean.
 */
package com.velvarix.xianyang.jfapplication.entity

data class MyVoucherBean
(
        val begdate: String,        //有效开始时间
        val enddate: String,         //有效结束时间
        val isoverdue: Int,        //是否过期
        val price: String,          //金额
        val voucherid: String,
        val batchname: String,    //批次名称
        val remarks: String
)
