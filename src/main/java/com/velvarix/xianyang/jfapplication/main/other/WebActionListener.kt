/*
 * Callbacks the JS bridge forwards page requests to: a key the page reads, Alipay and WeChat
 * payment, dorm info and feedback.
 */
package com.velvarix.xianyang.jfapplication.main.other

import com.velvarix.xianyang.jfapplication.entity.WxPayBean

interface WebActionListener {
    /**
     * 供H5获取的key
     */
    val key: String?

    /**
     * 发起支付宝支付
     */
    fun startAliPay(payInfo: String)

    /**
     * 发起微信支付
     */
    fun startWxPay(bean: WxPayBean)

    /**
     * 宿舍信息
     */
    fun getDorm()

    /**
     * H5反馈
     */
    fun goFeedBack()
}
