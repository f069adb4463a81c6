/*
 * Requests one page of bills and sends the list, or a mapped error, to the attached BillListView.
 * The view's loading state is ended on both success and failure.
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver

import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.BillBean
import com.velvarix.xianyang.jfapplication.main.payment.view.BillListView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller

class OneCartoonBillPresenter : BasePresenter<BillListView>() {


    fun getList(page: Int) {
        checkViewAttached()
        // The caller's page number is passed through unchanged, and the page size is always 10.
        val observable = UserCaller.api.selectOrder(page, 10)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<List<BillBean>>()
        observer.onNextCallback = { list ->
            attchedView?.stopLoad()
            attchedView?.showBills(list)
        }
        observer.onErrorCallback = { e ->
            attchedView?.stopLoad()
            val error = ErrorHandler.handle(e)
            attchedView?.error(error.errorCode, error.errorMsg)
        }
        // Subscribing starts the request, and its disposable is then handed to addDisposable.
        observable.subscribe(observer)
        addDisposable(observer.disposable)
    }
}
