/*
 * Presenter behind a PasswordView that sends a verification code for a bank card and phone number,
 * checks the entered code, and runs a countdown. Only a successful sendCode() starts the
 * countdown, and startCountdown() is private, so nothing outside this class can start it. Both
 * requests are composed with BaseResponseRx.validateToMain() and tied to the base presenter
 * through addDisposable(). The countdown's Subscription is kept in disposable instead.
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.PasswordView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.concurrent.TimeUnit

class BankSendCodePresenter : BasePresenter<PasswordView>() {
    var disposable: Subscription? = null

    /**
     * Ticks 0 through 58 from interval() are mapped to 59 down to 1 and shown through
     * showMessage(). showLoading(false) runs on subscribe, and showLoading(true) runs with the
     * fixed label on completion.
     */
    private fun startCountdown() {
        Flowable.interval(0, 1, TimeUnit.SECONDS)
            .onBackpressureDrop()
            .take(59)
            .map(BankSendCodeCountdownMapper(59))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Long> {
                override fun onComplete() {
                    attchedView?.showMessage("获取验证码")
                    attchedView?.showLoading(true)
                    disposable?.cancel()
                }

                override fun onSubscribe(s: org.reactivestreams.Subscription?) {
                    attchedView?.showLoading(false)
                    disposable = s
                    // Without this unbounded request the raw Subscriber would receive no ticks.
                    s?.request(java.lang.Long.MAX_VALUE)
                }

                override fun onNext(time: Long?) {
                    attchedView?.showMessage(time.toString())
                }

                override fun onError(t: Throwable?) {
                    t?.printStackTrace()
                }

            })
    }

    fun sendCode(bankcardNumber: String, phoneNumber: String) {
        checkViewAttached()
        val request = UserCaller.api.sendMessage(bankcardNumber, phoneNumber)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<String>()
            .apply {
                // Alert.close() runs on both outcomes. A failure shows the handled error message
                // as a toast, and no countdown starts.
                setOnNextCallback { result ->
                    Alert.close()
                    attchedView?.showToast("验证码发送成功")
                    startCountdown()
                }
                setOnErrorCallback { e ->
                    Alert.close()
                    attchedView?.showToast(ErrorHandler.handle(e!!).errorMsg)
                }
            }
        request.subscribe(observer)
        addDisposable(observer.disposable)
    }

    fun checkCode2(bankcardNumber: String, phoneNumber: String, code: String) {
        checkViewAttached()
        val request = UserCaller.api.checkCode(bankcardNumber, phoneNumber, code)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<String>()
            .apply {
                // The server result is ignored. Success reports a fixed message and failure the
                // handled error message, and neither path touches Alert.
                setOnNextCallback { _ ->
                    attchedView?.showVerifyResult(true, "验证成功")
                }
                setOnErrorCallback { e ->
                    attchedView?.showVerifyResult(false, ErrorHandler.handle(e!!).errorMsg)
                }
            }
        request.subscribe(observer)
        addDisposable(observer.disposable)
    }

}
