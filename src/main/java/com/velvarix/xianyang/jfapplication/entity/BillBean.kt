/*
 * Bill record whose amounts and date all arrive as unparsed strings.
 */
package com.velvarix.xianyang.jfapplication.entity

data class BillBean(
    val balance: String,
    val body: String,
    val createdate: String,
    val id: String,
    val identity: String,
    val paymentamt: String
)
