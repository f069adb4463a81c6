/*
 * Drives a phone-binding screen. requestVerifyCode sends an SMS request and, once the server
 * accepts it, starts a 59-second countdown on the main thread. submit then sends the bind request
 * with the entered values. Both requests follow the same sequence: attach check, input check,
 * loading(), BaseResponseRx.validateToMain, Alert.close on either outcome, then addDisposable for
 * the observer.
 */
package com.velvarix.xianyang.jfapplication.main.login.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.main.user.SettingsView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.concurrent.TimeUnit

class BindPhonePresenterImpl : BasePresenter<SettingsView>() {
    /**
     * Holds the latest countdown's Subscription. A second successful requestVerifyCode starts
     * another countdown and overwrites this field, while the earlier countdown keeps running.
     */
    var subscription: Subscription? = null

    // Ticks down from 59 once per second, then restores the code button.
    private fun startCountdown() {
        // interval emits 0, 1, 2 and so on, with the first tick at once. take(59) keeps 0..58 and
        // map turns them into 59..1, so tick 0 shows 59 and tick 58 shows 1 before onComplete.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
            .onBackpressureDrop()
            .take(59)
            .map { aLong -> 59 - aLong }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Long> {
                override fun onSubscribe(s: Subscription?) {
                    attchedView?.showLoading(false)
                    subscription = s
                    // With Long.MAX_VALUE requested, every tick is let through, so
                    // onBackpressureDrop has nothing to drop here.
                    s?.request(Long.MAX_VALUE)
                }

                override fun onNext(aLong: Long?) {
                    attchedView?.showToast2(aLong.toString())
                }

                override fun onError(t: Throwable?) {
                    t?.printStackTrace()
                }

                // Runs after 1 has been shown. showLoading(true) reverses the showLoading(false)
                // made in onSubscribe.
                override fun onComplete() {
                    attchedView?.showToast2("验证码")
                    attchedView?.showLoading(true)
                    subscription?.cancel()
                }
            })
    }

    fun submit() {
        checkViewAttached()
        val pw = attchedView?.password
        val phone = attchedView?.phone
        // Checks run in order and return at the first null or empty field, so at most one toast
        // appears per call.
        if (pw == null || pw.isEmpty()) {
            getAttchedView()?.showToast("请输入手机号码!!")
            return
        }
        if (phone == null || phone.isEmpty()) {
            getAttchedView()?.showToast("请输入验证码!!")
            return
        }
        getAttchedView()?.loading()
        // The trailing 3 is fixed for this call and matches the value passed by requestVerifyCode.
        val observable = UserCaller.api.bindTel(Constants.IDENTITY, pw, phone, 3)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<String>()
        observer.setOnNextCallback {
            Alert.close()
            attchedView?.setPasswordVisible(true)
        }
        observer.setOnErrorCallback {
            Alert.close()
            val exception = ErrorHandler.handle(it)
            getAttchedView()?.showToast(exception.errorMsg)
        }
        observable.subscribe(observer)
        addDisposable(observer.disposable)
    }


    fun requestVerifyCode() {
        checkViewAttached()
        val pw = attchedView?.password
        if (pw == null || pw.isEmpty()) {
            getAttchedView()?.showToast("请输入手机号码")
            return
        }
        getAttchedView()?.loading()
        // Argument order differs from bindTel: the password value comes first and
        // Constants.IDENTITY second.
        val observable = UserCaller.api.bindTelSendSms(pw, Constants.IDENTITY, 3)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<String>()
        observer.setOnNextCallback {
            Alert.close()
            getAttchedView()?.showToast("验证码发送成功")
            // The countdown starts only on success; the error path shows a toast and never touches
            // showLoading.
            startCountdown()
        }
        observer.setOnErrorCallback {
            Alert.close()
            val exception = ErrorHandler.handle(it)
            getAttchedView()?.showToast(exception.errorMsg)
        }
        observable.subscribe(observer)
        addDisposable(observer.disposable)
    }

}
