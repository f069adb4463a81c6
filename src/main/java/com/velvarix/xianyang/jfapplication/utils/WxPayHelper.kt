/*
 * Both pay overloads copy the same five server-issued fields into a PayReq and send it through one
 * WeChat API object made for appId.
 */
package com.velvarix.xianyang.jfapplication.utils

import android.content.Context
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velvarix.xianyang.jfapplication.entity.MallPayBean
import com.velvarix.xianyang.jfapplication.entity.WxPayBean

/**
 * Hands a server-signed WeChat order to the WeChat app; the result comes back through the
 * "PaySuccess" broadcast.
 */
class WxPayHelper(context: Context?, private val appId: String) {
    private val api = WXAPIFactory.createWXAPI(context, appId, false)

    fun pay(bean: WxPayBean) = send(bean.partnerid, bean.prepayid, bean.noncestr, bean.timestamp, bean.sign)

    fun pay(bean: MallPayBean) = send(bean.partnerid, bean.prepayid, bean.noncestr, bean.timestamp, bean.sign)

    private fun send(partnerId: String, prepayId: String, nonceStr: String, timeStamp: String, sign: String) {
        // Registration is repeated on every pay call instead of once at construction.
        api.registerApp(appId)
        val req = PayReq()
        req.appId = appId
        req.partnerId = partnerId
        req.prepayId = prepayId
        // The fixed package value of a WeChat app payment. The server's sign covers these fields,
        // so none may be altered here.
        req.packageValue = "Sign=WXPay"
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = sign
        // Only hands the request to WeChat; no outcome is returned here.
        api.sendReq(req)
    }
}
