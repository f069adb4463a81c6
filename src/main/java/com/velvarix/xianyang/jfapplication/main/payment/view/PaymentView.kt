/*
 * Contract for a payment form: getters supply order number, remark and amount as strings; results,
 * loading state and a payment id come back.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView

interface PaymentView : IView {
    fun getOrderNo():String
    fun getRemark():String
    fun getAmount():String

    fun showPayResult(result: Boolean, text: String)
    fun showLoading(result: Boolean)

    fun showPaymentId(text: String)
}
