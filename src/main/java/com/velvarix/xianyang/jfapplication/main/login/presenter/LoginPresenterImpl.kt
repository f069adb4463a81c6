/*
 * Drives a login view: it reads input from the attached view, calls the user API, and reports
 * results through the view's toast, loading and message methods. Network results pass through
 * BaseResponseRx transformers into a CallbackObserver, and its disposable goes to the base
 * presenter's addDisposable. A successful verification-code request starts a 59-second countdown
 * whose Subscription is kept in a field. A successful login stores the view's identity type in
 * SpHelper.
 */
package com.velvarix.xianyang.jfapplication.main.login.presenter

import android.annotation.SuppressLint
import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean
import com.velvarix.xianyang.jfapplication.main.user.LoginView
import com.velvarix.xianyang.jfapplication.net.BaseResponse
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.widget.Alert
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.concurrent.TimeUnit

class LoginPresenterImpl : BasePresenter<LoginView>() {


    /**
     * Set in the countdown's onSubscribe, replaced on each startCountdown call, and cancelled when
     * the countdown completes.
     */
    var subscription: Subscription? = null


    @SuppressLint("CheckResult")
    fun login(loginType: Int, regID: String) {
        checkViewAttached()
        getAttchedView()?.loading()  //加载动画


        // Read once before the request, so the same value decides the early exit and is the one
        // saved on success; a value of 3 sends no request at all.
        val identityType = getAttchedView()?.loginType

        if (identityType==3){
            Alert.close()
            getAttchedView()?.showToast("游客身份不需要登录！！")
             return
        }

            // The loginType argument is only sent to the API, while identityType from the view is
            // only checked and persisted.
            UserCaller.api.Login(
                loginType,
                getAttchedView()?.password,
                getAttchedView()?.code,
                getAttchedView()?.phone,
                regID
            )
                .compose(BaseResponseRx.validateToMain2())
                .subscribeWith(CallbackObserver<BaseResponse<UserLoginBean>>().apply {
                    setOnNextCallback { response ->
                        Alert.close()
                        getAttchedView()?.showToast("登录成功")

                        getAttchedView()?.onLoginSuccess(response.data)

                        // The role is persisted only when the view supplied one; the response data
                        // goes to onLoginSuccess as is.
                        if (identityType != null){
                            SpHelper.putValue(SpHelper.userRoleKey,identityType)
                        }
                    }
                    setOnErrorCallback { throwable ->
                        Alert.close()
                        // ErrorHandler turns any throwable into an object whose errorMsg becomes
                        // the toast text.
                        val error = ErrorHandler.handle(throwable)
                        getAttchedView()?.showToast(error.errorMsg)
                    }
                })
                .apply { addDisposable(disposable)
                }
    }


    @SuppressLint("CheckResult")
    fun sendVerifyCode() {
        checkViewAttached()

        val phone = getAttchedView()?.password

        val roletype = getAttchedView()?.loginType
        // A role of 0 blocks sending a code, and this check runs before the number check.
        if(roletype == 0){
            getAttchedView()?.showToast("请选择身份")
            return
        }

        if (phone.isNullOrEmpty()) {
            getAttchedView()?.showToast("请输入手机号码")
            return
        }


        UserCaller.api.sendLoginCode(phone)
            .compose(BaseResponseRx.validateToMain())
            .subscribeWith(CallbackObserver<String>().apply {
                setOnNextCallback { _ ->
                    Alert.close()
                    getAttchedView()?.showToast("验证码发送成功")
                    // The countdown begins only after the server accepts the request, not before
                    // the call returns.
                    startCountdown()
                }
                setOnErrorCallback { throwable ->
                    Alert.close()
                    val error = ErrorHandler.handle(throwable)
                    getAttchedView()?.showToast(error.errorMsg)
                }
            })
            .apply { addDisposable(disposable)
            }

    }


    @SuppressLint("CheckResult")
    fun startCountdown() {
        // Ticks 0, 1, 2 and so on arrive each second starting immediately; take(59) keeps ticks 0
        // to 58, which CountdownMapper(59) turns into 59 down to 1, so 0 is never shown.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
            .onBackpressureBuffer()
            .take(59)
            .map(CountdownMapper(59))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Long> {

                // showLoading(false) here and showLoading(true) in onComplete bracket the
                // countdown; requesting Long.MAX_VALUE lets every buffered tick through.
                override fun onSubscribe(s: Subscription?) {
                    getAttchedView()?.showLoading(false)
                    subscription = s
                    s?.request(Long.MAX_VALUE)
                }

                override fun onNext(aLong: Long?) {
                    // Runs on the main thread because of observeOn, so the view can be updated
                    // directly.
                    getAttchedView()?.showMessage(aLong.toString())
                }

                override fun onError(t: Throwable?) {
                    t?.printStackTrace()
                }

                override fun onComplete() {
                    getAttchedView()?.showLoading(true)
                    // Runs after the last value, 1, has been shown.
                    subscription?.cancel()
                }

            })
    }

}
