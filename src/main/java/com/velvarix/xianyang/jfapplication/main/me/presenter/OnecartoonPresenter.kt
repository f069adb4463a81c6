/*
 * Requests recharge and scan-code payment orders and the account balance from UserCaller.api and
 * hands each result to an attached PayView. Every method follows the same order:
 * checkViewAttached, an optional loading() call, a CallbackObserver whose success and error
 * callbacks both run Alert.close(), then a request passed through BaseResponseRx.validateToMain
 * and subscribed, with the observer's disposable given to addDisposable. Recharge results go to
 * startAliPay or startWxPay, the balance goes to showBalance, and scan-code orders go to
 * showWxPayCode or showAliPayCode. Errors are turned by ErrorHandler.handle into a message shown
 * with showToast.
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.BalanceBean
import com.velvarix.xianyang.jfapplication.entity.SweepCodeAliPayBean
import com.velvarix.xianyang.jfapplication.entity.WxPayBean
import com.velvarix.xianyang.jfapplication.main.payment.view.PayView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert

class OnecartoonPresenter : BasePresenter<PayView>() {

    /** 初始化支付宝订单 */
    fun rechargeByAlipay(paymentamt: String) {
        // Unlike loadBalance and the scan-code methods, this request is made without a loading()
        // call before it.
        checkViewAttached()
        val observer = CallbackObserver<String>().apply {
            setOnNextCallback {
                Alert.close()
                // The order payload arrives as a plain String and is passed unchanged to
                // startAliPay; the safe call skips it if attchedView is null by the time the reply
                // comes.
                attchedView?.startAliPay(it)
            }
            setOnErrorCallback {
                Alert.close()
                val e = ErrorHandler.handle(it)
                attchedView?.showToast(e.errorMsg)
            }
        }
        UserCaller.api.alipayReChargeOrder(paymentamt)
            .compose(BaseResponseRx.validateToMain<String>())
            .subscribe(observer)
        // The subscription is read from the observer only after subscribe has run, and is then
        // registered through addDisposable of BasePresenter.
        addDisposable(observer.disposable)
    }

    /** 初始化微信订单 */
    fun rechargeByWxPay(paymentamt: String) {
        checkViewAttached()
        val observer = CallbackObserver<WxPayBean>().apply {
            setOnNextCallback {
                Alert.close()
                // This WxPayBean feeds startWxPay, while sweepCodeWxPay2 receives the same type
                // and shows it with showWxPayCode instead.
                attchedView?.startWxPay(it)
            }
            setOnErrorCallback {
                Alert.close()
                val e = ErrorHandler.handle(it)
                attchedView?.showToast(e.errorMsg)
            }
        }
        UserCaller.api.wxReChargeOrder(paymentamt)
            .compose(BaseResponseRx.validateToMain<WxPayBean>())
            .subscribe(observer)
        addDisposable(observer.disposable)
    }

    /** 查询余额 */
    fun loadBalance() {
        checkViewAttached()
        attchedView?.loading()
        val observer = CallbackObserver<BalanceBean>().apply {
            setOnNextCallback {
                Alert.close()
                attchedView?.showBalance(it)
            }
            setOnErrorCallback {
                Alert.close()
                val e = ErrorHandler.handle(it)
                attchedView?.showToast(e.errorMsg)
            }
        }
        UserCaller.api.selectBalance()
            .compose(BaseResponseRx.validateToMain<BalanceBean>())
            .subscribe(observer)
        addDisposable(observer.disposable)
    }

    /** 初始化微信码支付订单 */
    fun sweepCodeWxPay2(mid: String, paymentamt: String, body: String) {
        checkViewAttached()
        attchedView?.loading()
        val observer = CallbackObserver<WxPayBean>().apply {
            setOnNextCallback {
                Alert.close()
                attchedView?.showWxPayCode(it)
            }
            setOnErrorCallback {
                Alert.close()
                val e = ErrorHandler.handle(it)
                attchedView?.showToast(e.errorMsg)
            }
        }
        // mid, paymentamt and body are forwarded exactly as given, with no checks in this method,
        // so an empty amount still goes out in the request.
        UserCaller.api.sweepCodeWxPay(mid, paymentamt, body)
            .compose(BaseResponseRx.validateToMain<WxPayBean>())
            .subscribe(observer)
        addDisposable(observer.disposable)
    }

    /** 初始化支付宝码支付订单 */
    fun sweepCodeAliPay2(mid: String, paymentamt: String, body: String) {
        checkViewAttached()
        attchedView?.loading()
        val observer = CallbackObserver<SweepCodeAliPayBean>().apply {
            setOnNextCallback {
                Alert.close()
                attchedView?.showAliPayCode(it)
            }
            setOnErrorCallback {
                Alert.close()
                val e = ErrorHandler.handle(it)
                attchedView?.showToast(e.errorMsg)
            }
        }
        // Only this order is typed as SweepCodeAliPayBean; the in-app Alipay recharge above
        // receives a String.
        UserCaller.api.sweepCodeAliPay(mid, paymentamt, body)
            .compose(BaseResponseRx.validateToMain<SweepCodeAliPayBean>())
            .subscribe(observer)
        addDisposable(observer.disposable)
    }


}
