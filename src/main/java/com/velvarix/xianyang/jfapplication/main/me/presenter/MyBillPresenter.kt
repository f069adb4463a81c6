/*
 * Fetches the user's bill list and single bill details and passes them to the attached BillView.
 * The list request takes its bill type from the view, so nothing is requested unless a view is
 * attached. Both requests go through validateToMain, and their errors are mapped by ErrorHandler
 * and passed to the view's error().
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver

import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.MyBillDetailBean
import com.velvarix.xianyang.jfapplication.entity.MyBilsBean
import com.velvarix.xianyang.jfapplication.main.payment.view.BillView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert

class MyBillPresenter : BasePresenter<BillView>() {


    /**
     * 获取账单列表
     */
    fun getBillList() {
        checkViewAttached()
        // Because the bill type is read from the view, the whole request sits inside let and is
        // skipped when no view is attached.
        attchedView?.let {
            val billType = it.getBillType()
            val observable = UserCaller.api.myBills(billType)
                .compose(BaseResponseRx.validateToMain())
            val observer = CallbackObserver<List<MyBilsBean>>()
            // stopLoad() runs before the list is shown and also on failure, so loading ends on
            // either outcome.
            observer.onNextCallback = { bean ->
                attchedView?.stopLoad()
                attchedView?.showBillList(bean)
            }
            observer.onErrorCallback = { e ->
                attchedView?.stopLoad()
                val error = ErrorHandler.handle(e)
                attchedView?.error(error.errorCode, error.errorMsg)
            }
            observable.subscribe(observer)
            addDisposable(observer.disposable)
        }

    }

    /**
     * 根据id获取账单详情
     */
    fun getBillById(id: String) {
        checkViewAttached()
        // Loading is shown first. On success the Alert is closed before the detail is shown, while
        // a failure calls stopLoad() instead.
        attchedView?.loading()
        val observable = UserCaller.api.getBillById(id)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<MyBillDetailBean>()
        observer.onNextCallback = {
            bean ->
            Alert.close()
            attchedView?.showBillDetail(bean)
        }
        observer.onErrorCallback = { e ->
            attchedView?.stopLoad()
            val error = ErrorHandler.handle(e)
            attchedView?.error(error.errorCode, error.errorMsg)
        }
        observable.subscribe(observer)
        addDisposable(observer.disposable)
    }
}
