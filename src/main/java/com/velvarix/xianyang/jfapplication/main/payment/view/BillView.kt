/*
 * Contract for a bill screen: getBillType supplies an Int type, and the view receives either a
 * bill list or one bill's detail.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.MyBillDetailBean
import com.velvarix.xianyang.jfapplication.entity.MyBilsBean

interface BillView:IView {
    fun getBillType():Int

    fun showBillList(body: List<MyBilsBean>)

    fun showBillDetail(response: MyBillDetailBean)
}
