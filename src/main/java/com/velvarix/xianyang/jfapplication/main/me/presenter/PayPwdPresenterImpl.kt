/*
 * Sends payment-password requests for a VoucherDetailView: setting a first password, setting a new
 * one, and changing an existing one. Each method calls loading(), reads the password text through
 * getVoucherId (and also through getVoucherCode for the new value when changing), and stops with a
 * toast if a value is null. Otherwise it subscribes a CallbackObserver to the UserCaller.api call
 * after BaseResponseRx.validateToMain, runs Alert.close() in both callbacks and passes errors to
 * error() with ErrorHandler's code and message. Success is reported as onVoucherUsed by the two
 * setters and as onVoucherExpired by the change.
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.VoucherDetailView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert

class PayPwdPresenterImpl : BasePresenter<VoucherDetailView>() {
    /** 设置账户支付密码 **/
    fun setPayPassword2(){
        checkViewAttached()
        attchedView?.loading()
        val newPwd = attchedView?.getVoucherId()
        // Only null stops the request here; an empty string passes this check and is sent as the
        // password.
        if (newPwd==null){
            attchedView?.showToast("支付密码不能为空")
            return
        }
        val observer = CallbackObserver<String>().apply {
            setOnNextCallback {
                Alert.close()
                attchedView?.onVoucherUsed()
            }
            setOnErrorCallback {
                Alert.close()
                val e = ErrorHandler.handle(it)
                attchedView?.error(e.errorCode,e.errorMsg)
            }
        }
        // The named argument sends the value as password, whereas setNewPassword2 sends the same
        // view value as newpassword.
        UserCaller.api.setPayPassword(password = newPwd)
            .compose(BaseResponseRx.validateToMain<String>())
            .subscribe(observer)
        addDisposable(observer.disposable)
    }
    fun setNewPassword2(){
        checkViewAttached()
        attchedView?.loading()
        val newPwd = attchedView?.getVoucherId()
        if (newPwd==null){
            attchedView?.showToast("支付密码不能为空")
            return
        }
        val observer = CallbackObserver<String>().apply {
            setOnNextCallback {
                Alert.close()
                attchedView?.onVoucherUsed()
            }
            setOnErrorCallback {
                Alert.close()
                val e = ErrorHandler.handle(it)
                attchedView?.error(e.errorCode,e.errorMsg)
            }
        }
        UserCaller.api.setNewPassword(newpassword = newPwd)
            .compose(BaseResponseRx.validateToMain<String>())
            .subscribe(observer)
        addDisposable(observer.disposable)
    }

    /** 修改账户支付密码 */
    fun updatePayPassword(){
        checkViewAttached()
        attchedView?.loading()
        val pwd = attchedView?.getVoucherId()
        if (pwd==null){
            attchedView?.showToast("请输入原支付密码")
            return
        }
        // The new password is read only after the old one has passed its check, so a missing old
        // password yields just its own toast.
        val newPwd = attchedView?.getVoucherCode()
        if (newPwd==null){
            attchedView?.showToast("请输入新支付密码")
            return
        }
        val observer = CallbackObserver<String>().apply {
            setOnNextCallback {
                Alert.close()
                attchedView?.onVoucherExpired()
            }
            setOnErrorCallback {
                Alert.close()
                val e = ErrorHandler.handle(it)
                attchedView?.error(e.errorCode,e.errorMsg)
            }
        }
        // The old password goes as password and the new one as newpassword.
        UserCaller.api.editPayPwd(pwd,newPwd)
            .compose(BaseResponseRx.validateToMain<String>())
            .subscribe(observer)
        addDisposable(observer.disposable)
    }


}
