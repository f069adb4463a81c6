/*
 * Claims a red packet by id. receiveRedPacket checks that the RedPacketView is attached, shows
 * loading, calls receiveVoucher and registers the observer's disposable through addDisposable. On
 * success it closes the dialog, stops loading and shows the GetRedPacketBean. View calls are
 * skipped when getAttchedView() returns null.
 */
package com.velvarix.xianyang.jfapplication.main.home.presenter

import app.widget.CallbackObserver

import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.GetRedPacketBean
import com.velvarix.xianyang.jfapplication.main.view.RedPacketView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert

class RedPacketPresenter : BasePresenter<RedPacketView>(){

    fun receiveRedPacket(id: String) {
        checkViewAttached()
        getAttchedView()?.loading()
        val request = UserCaller.api.receiveVoucher(id)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<GetRedPacketBean>()
        observer.setOnNextCallback { bean ->
            Alert.close()
            getAttchedView()?.stopLoad()
            getAttchedView()?.showRedPacket(bean)
        }
        observer.setOnErrorCallback {e ->
            Alert.close()
            var error = ErrorHandler.handle(e)
            // stopLoad is not called on this path. The failure goes to the view's error method
            // with the handled code and message instead of a toast.
            getAttchedView()?.error(error.errorCode,error.errorMsg)
        }
        request.subscribe(observer)
        addDisposable(observer.disposable)
    }
}
