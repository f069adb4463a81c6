/*
 * Contract for a screen that receives a list of MyVoucherBean entries through showMyVouchers.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.MyVoucherBean

interface MyVoucherView : IView {
    fun showMyVouchers(fetch: List<MyVoucherBean>)

}
