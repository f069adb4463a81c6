/*
 * Contract for a screen that receives a list of GetVoucherBean entries through showVoucherList.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.GetVoucherBean

interface VoucherListView : IView {
    fun showVoucherList(body: List<GetVoucherBean>)

}
