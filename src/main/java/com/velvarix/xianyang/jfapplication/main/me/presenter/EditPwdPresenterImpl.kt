/*
 * Validates a change-password form and submits it in a single request. The old password, new
 * password and confirmation come from the view's getRoomId, getFloorId and getBuildingId. Each
 * missing field, or a mismatch between the new password and its confirmation, stops with its own
 * toast before anything is sent. A successful request reports showSubmitStatus(true), and a
 * failure toasts the message from ErrorHandler.handle.
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.main.payment.view.RoomCheckView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert

class EditPwdPresenterImpl : BasePresenter<RoomCheckView>() {

    fun changePassword() {
        checkViewAttached()
        val oldd = getAttchedView()?.getRoomId()

        if (oldd == null || oldd.isEmpty()) {
            getAttchedView()?.showToast("请输入旧密码！！！")
            return
        }
        val newPwd = getAttchedView()?.getFloorId()
        if (newPwd == null || newPwd.isEmpty()) {
            getAttchedView()?.showToast("请输入新密码！！！")
            return
        }
        val double = getAttchedView()?.getBuildingId()
        if (double == null || double.isEmpty()) {
            getAttchedView()?.showToast("请再次输入新密码！！！")
            return
        }
        // Exact string comparison, so "abc" and "abc " count as different and the request is not
        // sent.
        if (!double.equals(newPwd)) {
            getAttchedView()?.showToast("两次输入的新密码不一致，请重新输入！！！")
            return
        }
        getAttchedView()?.loading()
        val observer = CallbackObserver<String>().apply {
            setOnNextCallback {
                Alert.close()
                getAttchedView()?.showSubmitStatus(true)
            }
            setOnErrorCallback {
                Alert.close()
                val exception = ErrorHandler.handle(it)
                getAttchedView()?.showToast(exception.errorMsg)
            }
        }
        // Sends Constants.IDENTITY, the old password and the new password. The confirmation is
        // checked locally only and is never sent.
        UserCaller.api
            .updatePassword(Constants.IDENTITY, oldd, newPwd)
            .compose(BaseResponseRx.validateToMain<String>())
            .subscribe(observer)
        addDisposable(observer.asDisposable())
    }
}
