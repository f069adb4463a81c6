/*
 * Contract extending IView for a sweep payment screen: it receives pay details, selectable
 * vouchers with three type strings, an error with a code, or the final result.
 */
package com.velvarix.xianyang.jfapplication.main.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.SelectVoucherBean
import com.velvarix.xianyang.jfapplication.entity.SweepPayResultBean

interface SweepPayView : IView {

    fun showPayDetails(payType: String, totalAmount: String, voucherType: String)

    fun showVouchers(vouchers: List<SelectVoucherBean>, type: String, type1: String, type2: String)

    fun showSweepError(code: Int, message: String)

    fun showSweepPayResult(result: SweepPayResultBean)
}
