/*
 * Fetches one page of the current user's orders for MallOrderListView. It passes the fixed string
 * "10", the page number as text and Constants.IDENTITY to selectOrderByUserid.
 */
package com.velvarix.xianyang.jfapplication.main.mall.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.entity.MallOrderBean
import com.velvarix.xianyang.jfapplication.main.mall.MallOrderListView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.MallApi
import com.velvarix.xianyang.jfapplication.net.MallCall

class MallOrderPresenter : BasePresenter<MallOrderListView>() {

	fun getListData(page: Int) {
		checkViewAttached()
		val disposableSource = (MallCall.api as MallApi).selectOrderByUserid("10", page.toString(), Constants.IDENTITY)
				.compose(BaseResponseRx.validateToMain())
		// validateToMain delivers the list unwrapped, so showOrders receives a List<MallOrderBean>
		// directly.
		val observable = CallbackObserver<List<MallOrderBean>>()
		observable.setOnNextCallback {
			attchedView?.stopLoad()
			attchedView?.showOrders(it)
		}
		// Both callbacks call stopLoad first, so the loading state ends whether orders arrive or
		// the request fails.
		observable.setOnErrorCallback {
			attchedView?.stopLoad()
			val handle = ErrorHandler.handle(it)
			attchedView?.showOrderError(handle.errorMsg)
		}
		disposableSource.subscribe(observable)
		// the subscription is not registered for disposal
		observable.disposable
	}
}
