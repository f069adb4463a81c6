/*
 * Contract for a voucher detail screen: getters supply voucher id and code, and two callbacks
 * report the voucher used or expired.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView

interface VoucherDetailView:IView{
    fun getVoucherId():String
    fun getVoucherCode():String
    fun onVoucherUsed()
    fun onVoucherExpired()
}
