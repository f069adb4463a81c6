/*
 * Immutable payment-history record holding summary amounts as strings and a list of per-payment
 * details.
 */
package com.velvarix.xianyang.jfapplication.entity

data class HistoryPayBean (
    val alreadypay:String,
    val breaks: String,
    val fzxyPayDetails: List<FzxyPayDetail>,
    val inloan:String,
    val loan:String,
    val payable: String,
    val taskname:String
){
    /**
     * One payment entry, whose price is also a String.
     */
    data class FzxyPayDetail (
        val paytime: String,
        val payway: String,
        val price: String,
        val ticketno: String,
        val transactionId: String,
        val year: String
    )
}
