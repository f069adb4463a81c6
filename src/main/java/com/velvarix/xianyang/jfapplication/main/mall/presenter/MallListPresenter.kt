/*
 * Sends the mall home screen's requests and reports each result to the attached MallHomeView. Each
 * method calls checkViewAttached, builds its call from MallCall.api or MallCall2.api, and composes
 * the call through BaseResponseRx. It then subscribes a CallbackObserver whose success and error
 * handlers call the view through the nullable attchedView. Errors pass through
 * ErrorHandler.handle, which supplies the code and message given to the view.
 */
package com.velvarix.xianyang.jfapplication.main.mall.presenter

import app.widget.CallbackObserver
import com.google.gson.Gson
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.entity.MallHomeBean
import com.velvarix.xianyang.jfapplication.entity.MallPayBean
import com.velvarix.xianyang.jfapplication.entity.MallPayRequestBean
import com.velvarix.xianyang.jfapplication.main.mall.MallHomeView
import com.velvarix.xianyang.jfapplication.net.BaseResponse
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.MallApi
import com.velvarix.xianyang.jfapplication.net.MallCall
import com.velvarix.xianyang.jfapplication.net.MallCall2
import com.velvarix.xianyang.jfapplication.widget.Alert
import okhttp3.MediaType
import okhttp3.RequestBody

class MallListPresenter : BasePresenter<MallHomeView>() {
	/**
	 * validateToMain gives the observer a bare MallHomeBean, which is passed to showMallHome with
	 * the flag true.
	 */
	fun getListData(merchantid: String) {
		checkViewAttached()
		val disposableSource = (MallCall.api as MallApi).findGoodsByAppiconId(merchantid)
				.compose(BaseResponseRx.validateToMain())
		val observable = CallbackObserver<MallHomeBean>()
		observable.setOnNextCallback {
			Alert.close()
			attchedView?.showMallHome(true, it)
		}
		observable.setOnErrorCallback {
			Alert.close()
			val handle = ErrorHandler.handle(it)
			attchedView?.error(handle.errorCode, handle.errorMsg)
		}
		disposableSource.subscribe(observable)
		// addDisposable reads observable.disposable only after subscribe has started the stream.
		addDisposable(observable.disposable)
	}

	/**
	 * validateToMain2 keeps the whole BaseResponse<String>, but the payload is not read; success
	 * only shows the add-to-cart confirmation toast.
	 */
	fun addShopCar(goodsId: String, goodsNum: String, userid: String) {
		checkViewAttached()
		val disposableSource = (MallCall.api as MallApi).addShopCar(goodsId, goodsNum, userid)
				.compose(BaseResponseRx.validateToMain2())
		val observable = CallbackObserver<BaseResponse<String>>()
		observable.setOnNextCallback {
			Alert.close()
			attchedView?.showToast("添加购物车成功")
		}
		observable.setOnErrorCallback {
			Alert.close()
			val handle = ErrorHandler.handle(it)
			attchedView?.error(handle.errorCode, handle.errorMsg)
		}
		disposableSource.subscribe(observable)
		addDisposable(observable.disposable)
	}

	/**
	 * Only pay calls loading here and sends a JSON body: Gson serializes the request bean, and the
	 * result is wrapped as utf-8 application/json for MallCall2.api.payBill.
	 */
	fun pay(data: MallPayRequestBean) {
		checkViewAttached()
		attchedView?.loading()
		val json = Gson().toJson(data)
		val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
		val disposableSource = MallCall2.api.payBill(body)
				.compose(BaseResponseRx.validateToMain())
		val observable = CallbackObserver<MallPayBean>()
		observable.setOnNextCallback {
			Alert.close()
			attchedView?.showMallPay(it)
		}
		observable.setOnErrorCallback {
			Alert.close()
			val handle = ErrorHandler.handle(it)
			attchedView?.error(handle.errorCode, handle.errorMsg)
		}
		disposableSource.subscribe(observable)
		// the subscription is not registered for disposal
		observable.disposable
	}

	/**
	 * Passes BaseResponse.data for Constants.IDENTITY to the cart badge; this method never touches
	 * the Alert.
	 */
	fun getCarNums() {
		checkViewAttached()
		val disposableSource = (MallCall.api as MallApi).getCarNums(Constants.IDENTITY)
				.compose(BaseResponseRx.validateToMain2())
		val observable = CallbackObserver<BaseResponse<Int>>()
		observable.setOnNextCallback {
			attchedView?.showBadgeCount(it.data)
		}
		// A failure makes no view call, so the badge keeps the value it last showed.
		observable.setOnErrorCallback {
		}
		disposableSource.subscribe(observable)
		addDisposable(observable.disposable)
	}
}
