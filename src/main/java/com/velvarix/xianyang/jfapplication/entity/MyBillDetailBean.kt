/*
 * Holds one bill record: payment time and way, price, project name, ticket number and transaction
 * id, all strings.
 */
package com.velvarix.xianyang.jfapplication.entity

data class MyBillDetailBean(
    val paytime: String,
    val payway: String,
    val price: String,
    val projectname: String,
    val ticketno: String,
    val transactionId: String
)
