/*
 * Holds one payment request: payer, merchant and buyer contact fields, a total price and its bill
 * lines, with every value a string.
 */
package com.velvarix.xianyang.jfapplication.entity

data class MallPayRequestBean(
    val payType: String,
    val subPayBills: List<SubPayBill>,
    val totalPrice: String,
    val userId: String,
    val systemType: String,
    val appiconId: String,
    val mchchantId: String,
    val isShopCarPay: String,
    val orderPersonName: String,
    val orderPersonTel: String
) {
    /**
     * One line of the request: good id, quantity, detail id and subtotal, all strings.
     */
    data class SubPayBill(
        val goodId: String,
        val num: String,
        val orderDetailId: String,
        val subTotal: String
    )
}
