/*
 * Drives a password-reset screen on a UserInfoView. requestVerifyCode asks for a code via
 * sendPassCode and, on success, starts a 59-second countdown shown through showMessage. submit
 * checks four view fields and sends researchPassword. Both requests follow the same sequence:
 * attach check, input check, loading(), BaseResponseRx.validateToMain, Alert.close on either
 * outcome, and addDisposable for the observer. The countdown's Subscription sits in a public field
 * that each new countdown replaces.
 */
package com.velvarix.xianyang.jfapplication.main.login.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.main.user.UserInfoView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.concurrent.TimeUnit

class ForgotPresenterImpl : BasePresenter<UserInfoView>() {
    var subscription: Subscription? = null

    // Ticks down from 59 once per second, then restores the code button.
    private fun startCountdown() {
        // Tick n becomes 59 - n, so the view sees 59 at once and 1 after 58 seconds. take(59) then
        // completes the stream.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
            .onBackpressureDrop()
            .take(59)
            .map { aLong -> 59 - aLong }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Long> {
                override fun onSubscribe(s: Subscription?) {
                    attchedView?.showLoading(false)
                    subscription = s
                    // Requesting Long.MAX_VALUE lets every tick through, so onBackpressureDrop
                    // discards nothing.
                    s?.request(Long.MAX_VALUE)
                }

                override fun onNext(aLong: Long?) {
                    attchedView?.showMessage(aLong.toString())
                }

                override fun onError(t: Throwable?) {
                    t?.printStackTrace()
                }

                // showLoading(true) undoes the showLoading(false) from onSubscribe. The cancel
                // comes after the stream has already completed.
                override fun onComplete() {
                    attchedView?.showMessage("验证码")
                    attchedView?.showLoading(true)
                    subscription?.cancel()
                }
            })
    }

    fun submit() {
        checkViewAttached()
        val pw = attchedView?.newPassword
        val phone = attchedView?.phone
        val code = attchedView?.code
        val confim = attchedView?.region
        if (pw == null || pw.isEmpty()) {
            getAttchedView()?.showToast("请输入手机号码~！！")
            return
        }

        if (phone == null || phone.isEmpty()) {
            getAttchedView()?.showToast("请输入验证码!!")
            return
        }

        // Both code and region must be non-empty before they are compared below.
        if (code == null || code.isEmpty() || confim == null || confim.isEmpty()) {
            getAttchedView()?.showToast("请输入新密码!!")
            return
        }

        // Kotlin's != on strings compares contents. "abc" and "abc" pass on, while "abc" and "abd"
        // stop here with a toast.
        if (code != confim){
            getAttchedView()?.showToast("两次输入的新密码不一致，请重新输入！！")
            return
        }

        getAttchedView()?.loading()
        // Sends the newPassword value, code and phone. region is used only for the match check
        // above and is not part of the request.
        val observable = UserCaller.api.researchPassword(pw, code, phone)
                .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<String>()
        observer.setOnNextCallback {
            Alert.close()
            // The success path only calls setAgreed(true) and shows no toast.
            attchedView?.setAgreed(true)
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
        val pw = attchedView?.newPassword
        if (pw == null || pw.isEmpty()) {
            getAttchedView()?.showToast("请输入手机号码")
            return
        }
        getAttchedView()?.loading()
        val observable = UserCaller.api.sendPassCode(pw)
                .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<String>()
        observer.setOnNextCallback {
            Alert.close()
            getAttchedView()?.showToast("验证码发送成功")
            // The countdown begins only after the server accepts the code request; an error leaves
            // showLoading untouched.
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
