/*
 * Logs the user out through UserCaller.api.loginout and, on success, asks the attached RefreshView
 * to refreshData; failures become a toast through ErrorHandler.handle.
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.RefreshView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller

class SettingPresenterImpl : BasePresenter<RefreshView>() {

    fun logout(){
        checkViewAttached()
        // Neither loading() nor Alert.close() appears in this flow, unlike the other presenters,
        // so the request runs with no dialog handling of its own.
        val observer = CallbackObserver<String>().apply {
            setOnNextCallback {
                attchedView?.refreshData()
            }
            setOnErrorCallback {
                val e = ErrorHandler.handle(it)
                attchedView?.showToast(e.errorMsg)
            }
        }
        UserCaller.api.loginout()
            .compose(BaseResponseRx.validateToMain<String>())
            .subscribe(observer)
        // the disposable is fetched but not registered with the presenter
        observer.disposable
    }

}
