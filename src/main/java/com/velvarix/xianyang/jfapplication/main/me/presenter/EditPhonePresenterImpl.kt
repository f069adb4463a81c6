/*
 * Drives a phone-number change in two server steps. requestSmsCode sends a code to the new number
 * and, once the server accepts, starts a 59-step countdown shown through showPaymentId.
 * submitPhoneChange first checks the password with validationPassword, and only on success calls
 * bindPhone with the new number and code. The view's getAmount, getOrderNo and getRemark supply
 * the phone, code and password. Network observers are registered with addDisposable, and the
 * countdown's Subscription is kept in countdownSubscription.
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.main.payment.view.PaymentView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.concurrent.TimeUnit

class EditPhonePresenterImpl : BasePresenter<PaymentView>() {

    /**
     * Assigned in onSubscribe when a countdown starts, and cancelled in onComplete.
     */
    var countdownSubscription: Subscription? = null

    // one tick per second, counting down from 59
    private fun startCountdown() {
        // interval(0, 1) emits 0, 1, 2, … starting immediately, and take(59) keeps 0 to 58.
        // CountdownMapper(59) turns these into 59 down to 1, so the view shows 59 first and 1 last
        // before onComplete restores the label 验证码. Because onSubscribe requests Long.MAX_VALUE,
        // onBackpressureDrop has nothing to drop.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
            .onBackpressureDrop()
            .take(59)
            .map(CountdownMapper(59))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Long> {
                override fun onNext(l: Long?) {
                    getAttchedView()?.showPaymentId(l.toString())
                }

                override fun onComplete() {
                    // showLoading(false) at subscribe and showLoading(true) at completion bracket
                    // the countdown.
                    getAttchedView()?.showLoading(true)
                    getAttchedView()?.showPaymentId("验证码")
                    countdownSubscription?.cancel()
                }

                override fun onError(e: Throwable?) {
                    // An error only prints the stack trace. The label and showLoading state stay
                    // as they were at the last tick.
                    e?.printStackTrace()
                }

                override fun onSubscribe(c: Subscription?) {
                    // Runs before the first tick, so the view is switched before 59 is shown.
                    getAttchedView()?.showLoading(false)
                    countdownSubscription = c
                    c?.request(java.lang.Long.MAX_VALUE)
                }
            })
    }

    /**
     * Checks the phone, then the code, then the password, stopping at the first empty field.
     */
    fun submitPhoneChange() {
        checkViewAttached()
        val newPhone = getAttchedView()?.getAmount()
        val code = getAttchedView()?.getOrderNo()
        val pwd = getAttchedView()?.getRemark()
        if (newPhone == null || newPhone.isEmpty()) {
            getAttchedView()?.showToast("请输入手机号码!!")
            return
        }
        if (code == null || code.isEmpty()) {
            getAttchedView()?.showToast("请输入验证码!!")
            return
        }
        if (pwd == null || pwd.isEmpty()) {
            getAttchedView()?.showToast("请输入密码!!")
            return
        }
        getAttchedView()?.loading()
        val observer = CallbackObserver<String>().apply {
            setOnNextCallback {
                // The success path does not close the Alert here; bindPhone's own callbacks close
                // it after the second request.
                bindPhone(newPhone, code)
            }
            setOnErrorCallback {
                Alert.close()
                val exception = ErrorHandler.handle(it)
                getAttchedView()?.showToast(exception.errorMsg)
            }
        }
        UserCaller.api
            .validationPassword(pwd)
            .compose(BaseResponseRx.validateToMain<String>())
            .subscribe(observer)
        addDisposable(observer.asDisposable())
    }

    /**
     * Only the phone field is required. The countdown starts only after the server accepts the SMS
     * request.
     */
    fun requestSmsCode() {
        checkViewAttached()
        val newPhone = getAttchedView()?.getAmount()
        if (newPhone == null || newPhone.isEmpty()) {
            getAttchedView()?.showToast("请输入手机号码")
            return
        }
        getAttchedView()?.loading()
        val observer = CallbackObserver<String>().apply {
            setOnNextCallback {
                Alert.close()
                getAttchedView()?.showToast("验证码发送成功")
                startCountdown()
            }
            setOnErrorCallback {
                Alert.close()
                val exception = ErrorHandler.handle(it)
                getAttchedView()?.showToast(exception.errorMsg)
            }
        }
        // Passes the same Constants.IDENTITY and 4 that bindPhone later passes to bindTel.
        UserCaller.api
            .bindTelSendSms(newPhone, Constants.IDENTITY, 4)
            .compose(BaseResponseRx.validateToMain<String>())
            .subscribe(observer)
        addDisposable(observer.asDisposable())
    }

    /**
     * Does not call checkViewAttached or loading() itself, and relies on the loading shown by
     * submitPhoneChange. On success, showPayResult receives true and the bound number.
     */
    fun bindPhone(phone: String, code: String) {

        val observer = CallbackObserver<String>().apply {
            setOnNextCallback {
                Alert.close()
                getAttchedView()?.showPayResult(true, phone)
            }
            setOnErrorCallback {
                Alert.close()
                val exception = ErrorHandler.handle(it)
                getAttchedView()?.showToast(exception.errorMsg)
            }
        }
        UserCaller.api
            .bindTel(Constants.IDENTITY, phone, code, 4)
            .compose(BaseResponseRx.validateToMain<String>())
            .subscribe(observer)
        addDisposable(observer.asDisposable())
    }


    /**
     * Maps a tick index t to total minus t. With total 59, tick 0 becomes 59 and tick 58 becomes
     * 1.
     */
    private class CountdownMapper constructor(private val total: Long) : Function<Long, Long> {

        override fun apply(t: Long): Long {
            return toRemainingSeconds(t)
        }


        /**
         * 倒计时
         */
        fun toRemainingSeconds(aLong: Long): Long {
            return total - aLong
        }
    }
}
