/*
 * Provides RxJava transformers that check server replies and turn any non-200 code into an
 * ApiException, which reaches the subscriber's onError. Upstream work runs on the IO scheduler and
 * results arrive on the Android main thread.
 */
package com.velvarix.xianyang.jfapplication.net

import android.content.Intent

import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity
import com.velvarix.xianyang.jfapplication.main.other.BaseApplication
import com.velvarix.xianyang.jfapplication.utils.SpHelper

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object BaseResponseRx {

    /**
     * Emits only the data payload. Code 202080 also clears the saved session, resets the host and
     * opens LoginActivity before the exception is thrown.
     */
    fun <T> validateToMain() = ObservableTransformer<BaseResponse<T>, T> {
        it.map {
            if (!it.isSuccessful()){
                // token expired: clear the session and go back to login
                if (it.code == 202080){
                    SpHelper.clear()
                    Constants.TOKEN = ""
                    Constants.IDENTITY = ""
                    Constants.school_Type = SchoolTyle.NOINIT
                    Constants.HOST = "http://xxxxx/"
                    Constants.USER_ROLE = 0
                    val intent = Intent(BaseApplication.context(), LoginActivity::class.java)
                    // The flag is required because the application context, not an activity,
                    // starts the screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    BaseApplication.context().startActivity(intent)
                }
                throw(ApiException(it.code,it.msg))
            }
            it.data
        }.subscribeOn(Schedulers.io()) .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Keeps the whole reply, so callers can still read code and msg.
     */
    fun <T> validateToMain2()=ObservableTransformer<BaseResponse<T>,BaseResponse<T>> {
        it.map {
            if (!it.isSuccessful()) throw (ApiException(it.code, it.msg))
            it
        }.subscribeOn(Schedulers.io()) .observeOn(AndroidSchedulers.mainThread())
    }
}
