/*
 * Fetches the payment history list and sends print requests for tickets, then reports each result
 * to the attached HistoryPayView. Both methods build a request from UserCaller.api cast to UserApi
 * and compose it with BaseResponseRx.validateToMain(). Each then subscribes a CallbackObserver
 * whose success and error callbacks call back into the view. Failures go through
 * ErrorHandler.handle to get a message and code, and every view call uses a safe call, so nothing
 * happens when no view is attached.
 */
package com.velvarix.xianyang.jfapplication.main.home.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.HistoryPayBean
import com.velvarix.xianyang.jfapplication.main.view.HistoryPayView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserApi
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert

class HistoryPayPresenter : BasePresenter<HistoryPayView>() {

    fun loadPaymentHistory() {
        // Runs before the request is built, so its check happens before any network call starts.
        checkViewAttached()
        val observable = (UserCaller.api as UserApi).paymentHistory()
            .compose(BaseResponseRx.validateToMain())
        val subscriber: CallbackObserver<List<HistoryPayBean>> = CallbackObserver()
        subscriber.setOnNextCallback {
            // stopLoad is called on both the success and error paths, so loading ends however the
            // request finishes.
            attchedView?.stopLoad()
            attchedView?.showHistoryPays(it)
        }
        subscriber.setOnErrorCallback {
            attchedView?.stopLoad()

            // The handled exception supplies errorMsg for the toast and then errorCode with
            // errorMsg for error(), in that order.
            val apiException = ErrorHandler.handle(it)
            attchedView?.showToast(apiException.errorMsg)
            attchedView?.error(apiException.errorCode, apiException.errorMsg)
        }
        observable.subscribe(subscriber)
        // Registers this subscription's disposable with the presenter.
        addDisposable(subscriber.disposable)
    }

    /**
     * 打印小票
     */
    fun printTicket(ticketno: String, printernum: String) {
        // Unlike loadPaymentHistory, this does not check for an attached view, so it may run with no view and
        // its toasts are then skipped.
        val observable = (UserCaller.api as UserApi).print(ticketno, printernum)
            .compose(BaseResponseRx.validateToMain())
        // The String result is not used; success only shows a fixed message.
        val subscriber: CallbackObserver<String> = CallbackObserver()
        subscriber.setOnNextCallback {
            // Alert.close runs first on both paths, before any toast is shown.
            Alert.close()
            attchedView?.showToast("打印成功，请注意查看！！！")
        }
        subscriber.setOnErrorCallback {
            Alert.close()
            val apiException = ErrorHandler.handle(it)
            attchedView?.showToast(apiException.errorMsg)
        }
        observable.subscribe(subscriber)
        // the disposable is read but not added to the presenter
        subscriber.disposable
    }
}
