/*
 * Contract for a screen that receives a list of BillBean entries through showBills.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.BillBean

interface BillListView : IView {

    fun showBills(body: List<BillBean>)


}
