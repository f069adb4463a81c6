/*
 * Value-compared data class holding two non-null strings, id and school_name.
 */
package com.velvarix.xianyang.jfapplication.entity

data class VoucherQRBean(
    val id: String,
    val school_name: String
)
