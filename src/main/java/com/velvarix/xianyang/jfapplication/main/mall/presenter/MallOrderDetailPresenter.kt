/*
 * Loads one mall order for MallOrderDetailView and requests refunds on it. Both methods call
 * checkViewAttached and subscribe a CallbackObserver to a stream composed through BaseResponseRx.
 * Both register the observer's disposable and reach the view only through the nullable
 * attchedView.
 */
package com.velvarix.xianyang.jfapplication.main.mall.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.MallOrderDetailBean
import com.velvarix.xianyang.jfapplication.main.mall.MallOrderDetailView
import com.velvarix.xianyang.jfapplication.net.BaseResponse
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.MallApi
import com.velvarix.xianyang.jfapplication.net.MallCall
import com.velvarix.xianyang.jfapplication.widget.Alert

class MallOrderDetailPresenter : BasePresenter<MallOrderDetailView>() {
	fun getOrderDetailData(id: String) {
		checkViewAttached()
		val disposableSource = (MallCall.api as MallApi).getOrderDetailByOrderId(id)
				.compose(BaseResponseRx.validateToMain())
		val observable = CallbackObserver<MallOrderDetailBean>()
		observable.setOnNextCallback {
			attchedView?.showOrderDetail(it)
		}
		// A failed detail load goes to showOrderMessage with the mapped message only; the error
		// code is dropped and no Alert is closed.
		observable.setOnErrorCallback {
			val handle = ErrorHandler.handle(it)
			attchedView?.showOrderMessage(handle.errorMsg)
		}
		disposableSource.subscribe(observable)
		addDisposable(observable.disposable)
	}

	fun refundMoney(orderId: String, orderDetailId: String, refundType: String) {
		checkViewAttached()
		attchedView?.loading()
		val disposableSource = (MallCall.api as MallApi).refundMoney(orderId, orderDetailId, refundType)
				.compose(BaseResponseRx.validateToMain2())
		val observable = CallbackObserver<BaseResponse<String>>()
		observable.setOnNextCallback {
			Alert.close()
			attchedView?.showCancelResult(true, refundType)
		}
		// On failure the message is toasted and showCancelResult still runs with false, so the
		// view is told of either outcome with the refundType it sent.
		observable.setOnErrorCallback {
			Alert.close()
			val handle = ErrorHandler.handle(it)
			attchedView?.showToast(handle.errorMsg)
			attchedView?.showCancelResult(false, refundType)
		}
		disposableSource.subscribe(observable)
		addDisposable(observable.disposable)
	}
}
