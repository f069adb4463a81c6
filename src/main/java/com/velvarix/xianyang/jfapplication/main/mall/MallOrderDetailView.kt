/*
 * Contract extending IView for an order detail screen, where a cancellation outcome arrives as a
 * success flag plus message, apart from plain order messages.
 */
package com.velvarix.xianyang.jfapplication.main.mall

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.MallOrderDetailBean

interface MallOrderDetailView : IView {

    fun showOrderDetail(detail: MallOrderDetailBean)

    fun showCancelResult(success: Boolean, message: String)

    fun showOrderMessage(message: String)
}
