/*
 * Presenter behind an AccountView for a code-based check. sendCode() requests a code for the
 * account number and name, verifyCode() submits the entered code, and startCountdown() drives a
 * timer shown on the view. Both requests call loading() first, and every exit path that follows
 * calls Alert.close(), including the early returns. Request failures pass through
 * ErrorHandler.handle() and reach the view as an error code and message. The countdown's
 * Subscription is stored in disposable rather than passed to addDisposable().
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.AccountView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.concurrent.TimeUnit

class AuthenticationPresenter : BasePresenter<AccountView>() {
    var disposable: Subscription? = null
    fun sendCode() {
        checkViewAttached()
        attchedView?.loading()
        val accountNo = attchedView?.getAccountNumber()
        val name = attchedView?.getName()
        // This early return happens after loading() was called and before any request exists, so
        // it calls Alert.close() itself.
        if (accountNo.isNullOrEmpty() || name.isNullOrEmpty()){
            Alert.close()
            return
        }
        val request = UserCaller.api.sendPassCode(accountNo!!, name!!)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<String>()
            .apply {
                setOnNextCallback { result ->
                    Alert.close()
                    attchedView?.showSubmitResult(true)
                }
                setOnErrorCallback { e ->
                    Alert.close()
                    val apiException = ErrorHandler.handle(e!!)
                    attchedView?.error(apiException.errorCode, apiException.errorMsg)
                }
            }
        request.subscribe(observer)
        addDisposable(observer.disposable)

    }

    fun verifyCode() {
        checkViewAttached()
        attchedView?.loading()
        val accountNo = attchedView?.getAccountNumber()
        val code = attchedView?.getCardNumber()
        // A missing account number ends the call without a message, while a missing code shows a
        // toast.
        if (accountNo.isNullOrEmpty()){
            Alert.close()
            return
        }
        if (code.isNullOrEmpty()){
            Alert.close()
            attchedView?.showToast("请输入验证码")
            return
        }
        val request = UserCaller.api.validateCode(accountNo!!, code!!)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<String>()
            .apply {
                // On success the result value is ignored and the view is marked checked.
                setOnNextCallback { result ->
                    Alert.close()
                    attchedView?.setChecked(true)
                }
                setOnErrorCallback { e ->
                    Alert.close()
                    val apiException = ErrorHandler.handle(e!!)
                    attchedView?.error(apiException.errorCode, apiException.errorMsg)
                }
            }
        request.subscribe(observer)
        addDisposable(observer.disposable)

    }

    /**
     * interval(0, 1, SECONDS) emits 0, 1, 2, ... starting at once. take(59) keeps 0 through 58,
     * and the mapper turns them into 59 down to 1 (59 - 0 = 59, 59 - 58 = 1). Values move to the
     * main thread before they touch the view.
     */
    fun startCountdown() {
        Flowable.interval(0, 1, TimeUnit.SECONDS)
            .onBackpressureDrop()
            .take(59)
            .map(AuthenticationCountdownMapper(59))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Long> {
                override fun onComplete() {
                    attchedView?.showTip("验证码")
                    attchedView?.showLoading(true)
                    disposable?.cancel()
                }

                // A raw Subscriber receives nothing until it requests, so the request for
                // Long.MAX_VALUE lets every tick through. showLoading(false) runs as the countdown
                // begins.
                override fun onSubscribe(s: org.reactivestreams.Subscription?) {
                    attchedView?.showLoading(false)
                    disposable = s
                    s?.request(java.lang.Long.MAX_VALUE)
                }

                override fun onNext(time: Long?) {
                    attchedView?.showTip(time.toString())
                }

                // Errors are only printed, and the view keeps whatever it showed last.
                override fun onError(t: Throwable?) {
                    t?.printStackTrace()
                }

            })
    }

}
