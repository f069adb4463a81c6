/*
 * Runs the scan-code payment flow for a SweepPayView. Each method checks the view is attached,
 * shows loading and calls a UserApi request through BaseResponseRx.validateToMain(). It then
 * routes the outcome back to the view. Both pay methods stamp the request with the current time
 * and report through showSweepPayResult or showSweepError. selectVoucher either lists the vouchers
 * or, for error code 221, continues straight to the payment details. Every observer closes the
 * Alert before reporting, and its disposable is handed to addDisposable so the presenter keeps
 * track of the subscription.
 */
package com.velvarix.xianyang.jfapplication.main.home.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.SelectVoucherBean
import com.velvarix.xianyang.jfapplication.entity.SweepPayResultBean
import com.velvarix.xianyang.jfapplication.main.view.SweepPayView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserApi
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert

class ScanCodePayPresenter : BasePresenter<SweepPayView>() {


    //    扫码支付
    fun payByPassword(paypassword: String, body: String, paymentamt: String, mid: String) {
        checkViewAttached()
        // The timestamp is epoch milliseconds as a decimal string and is sent as its own request
        // field.
        val timestamp = System.currentTimeMillis().toString()
        getAttchedView()?.loading()
        val observable = (UserCaller.api as UserApi).sweepCodePay(paypassword, body, paymentamt, mid, timestamp)
                .compose(BaseResponseRx.validateToMain())

        val observer = CallbackObserver<SweepPayResultBean>().apply {
            setOnNextCallback {
                // Alert.close() is called in both the success and the error callback, so the
                // dialog goes away whichever way the request ends.
                Alert.close()
                getAttchedView()?.showSweepPayResult(it)
            }
            setOnErrorCallback {
                Alert.close()
                // ErrorHandler.handle turns the throwable into a code and a message, which are
                // passed to the view unchanged.
                val error = ErrorHandler.handle(it)
                getAttchedView()?.showSweepError(error.errorCode, error.errorMsg)
            }
        }
        observable.subscribe(observer)
        // The subscription is registered with the presenter only after subscribe has been called
        // on the observer.
        addDisposable(observer.disposable)
    }

    //    扫码支付并使用抵扣券
    fun payByVoucher(paypassword: String, body: String, paymentamt: String, mid: String, voucherid: String, price: String) {
        checkViewAttached()
        val timestamp = System.currentTimeMillis().toString()
        getAttchedView()?.loading()
        // The request follows the same path as payByPassword, with voucherid and price added to
        // the call.
        val observable = (UserCaller.api as UserApi).sweepCodePayAndVoucher(paypassword, body, paymentamt, mid, voucherid, price, timestamp)
                .compose(BaseResponseRx.validateToMain())

        val observer = CallbackObserver<SweepPayResultBean>().apply {
            setOnNextCallback {
                Alert.close()
                getAttchedView()?.showSweepPayResult(it)
            }
            setOnErrorCallback {
                Alert.close()
                val error = ErrorHandler.handle(it)
                getAttchedView()?.showSweepError(error.errorCode, error.errorMsg)
            }
        }
        observable.subscribe(observer)
        addDisposable(observer.disposable)
    }

    //    扫码支付选择抵扣券
    fun selectVoucher(mid: String, num: String, body: String) {
        checkViewAttached()
        getAttchedView()?.loading()
        val observable = (UserCaller.api as UserApi).selectVoucher(mid, num)
                .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<List<SelectVoucherBean>>().apply {

            setOnNextCallback {
                Alert.close()
                // body is not sent in this request; it is handed back with mid and num so the view
                // can carry them into the next step.
                getAttchedView()?.showVouchers(it, body, mid, num)
            }

            setOnErrorCallback {
                Alert.close()
                val error = ErrorHandler.handle(it)
                // Code 221 is not shown to the user as a failure, because the flow moves on to
                // payment details without a voucher; any other code only shows its message as a
                // toast.
                if (error.errorCode == 221) {
                    //无可用抵扣券
                    getAttchedView()?.showPayDetails(body, mid, num)
                }else{
                    getAttchedView()?.showToast(error.errorMsg)
                }
            }
        }
        observable.subscribe(observer)
        addDisposable(observer.disposable)
    }


}
