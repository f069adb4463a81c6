/*
 * Contract extending IView for the mall home screen: home content arrives with a loading flag,
 * plus a badge count and payment data as MallPayBean.
 */
package com.velvarix.xianyang.jfapplication.main.mall

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.MallHomeBean
import com.velvarix.xianyang.jfapplication.entity.MallPayBean

interface MallHomeView : IView {
    fun showMallHome(loading: Boolean, mallHome: MallHomeBean)
    fun showBadgeCount(count: Int)
    fun showMallPay(mallPay: MallPayBean)
}
