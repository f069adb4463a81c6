/*
 * Loads one page of the voucher list through UserCaller and hands the outcome to the attached
 * MyVoucherView. loadVouchers builds a CallbackObserver, wires its success and error callbacks,
 * subscribes it, and then registers its disposable with the presenter.
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.MyVoucherBean
import com.velvarix.xianyang.jfapplication.main.payment.view.MyVoucherView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller

class VoucherPresenterImpl : BasePresenter<MyVoucherView>() {

    fun loadVouchers(page: Int) {
        checkViewAttached()
        val observer = CallbackObserver<List<MyVoucherBean>>()
        UserCaller.api.myVoucherList(page, 10)
                .compose(BaseResponseRx.validateToMain())
                .apply {
                    observer.setOnNextCallback {
                        attchedView?.stopLoad()
                        attchedView?.showMyVouchers(it)
                    }
                    observer.setOnErrorCallback {
                        attchedView?.stopLoad()
                        val exception = ErrorHandler.handle(it)
                        attchedView?.error(exception.errorCode, exception.errorMsg)
                    }
                    this.subscribe(observer)
                }
        addDisposable(observer.disposable)
    }


}
