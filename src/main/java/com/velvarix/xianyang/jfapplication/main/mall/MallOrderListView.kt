/*
 * Contract extending IView for an order list screen, which receives either a list of orders or an
 * error message.
 */
package com.velvarix.xianyang.jfapplication.main.mall

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.MallOrderBean

interface MallOrderListView : IView {

    fun showOrders(orders: List<MallOrderBean>)

    fun showOrderError(message: String)
}
