/*
 * Contract for a payment screen: it receives a balance and Ali or Wx pay code data to display,
 * plus separate calls to start paying from a URL or a WxPayBean.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.BalanceBean
import com.velvarix.xianyang.jfapplication.entity.SweepCodeAliPayBean
import com.velvarix.xianyang.jfapplication.entity.WxPayBean

interface PayView : IView {

    fun showBalance(body: BalanceBean)

    fun showAliPayCode(body: SweepCodeAliPayBean)

    fun showWxPayCode(body: WxPayBean)


    fun startAliPay(payUrl: String)

    fun startWxPay(body: WxPayBean)
}
