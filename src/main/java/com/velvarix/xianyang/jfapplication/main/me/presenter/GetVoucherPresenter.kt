/*
 * Fetches one page of vouchers for a list view with a fixed page size of 10, and registers the
 * subscription with addDisposable.
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.GetVoucherBean
import com.velvarix.xianyang.jfapplication.main.payment.view.VoucherListView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller

class GetVoucherPresenter : BasePresenter<VoucherListView>() {

    fun getList(page : Int) {
        checkViewAttached()
        val observer = CallbackObserver<List<GetVoucherBean>>()
        // The caller supplies the page number; this method neither stores it nor advances it.
        UserCaller.api.selectVoucherList(page, 10)
                .compose(BaseResponseRx.validateToMain())
                .subscribe(observer
                        .setOnNextCallback{geVouchers ->
                            getAttchedView()?.stopLoad()
                            getAttchedView()?.showVoucherList(geVouchers)
                        }.setOnErrorCallback { throwable ->
                        getAttchedView()?.stopLoad()
                        // As in the success branch, stopLoad() runs before anything else is
                        // delivered, so the loading indicator ends before the error code and
                        // message reach the view.
                        val error = ErrorHandler.handle(throwable)
                        getAttchedView()?.error(error.errorCode, error.errorMsg)
                    })
        addDisposable(observer.disposable)
    }
}
