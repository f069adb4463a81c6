/*
 * Drives the shopping-cart screen. Each method first checks that a view is attached, then builds a
 * request through MallCall or MallCall2 and passes it through a BaseResponseRx transformer. A
 * CallbackObserver reports the result to the attached view. Every failure is turned into a code
 * and a message by ErrorHandler before the view sees it.
 */
package com.velvarix.xianyang.jfapplication.main.mall.presenter

import app.widget.CallbackObserver
import com.google.gson.Gson
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.MallCartBean
import com.velvarix.xianyang.jfapplication.entity.MallDeleteRequstBean
import com.velvarix.xianyang.jfapplication.entity.MallPayBean
import com.velvarix.xianyang.jfapplication.entity.MallPayRequestBean
import com.velvarix.xianyang.jfapplication.main.mall.MallCartView
import com.velvarix.xianyang.jfapplication.net.BaseResponse
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.MallCall
import com.velvarix.xianyang.jfapplication.net.MallCall2
import com.velvarix.xianyang.jfapplication.widget.Alert
import okhttp3.MediaType
import okhttp3.RequestBody

class MallCartPresenter : BasePresenter<MallCartView>() {
    fun getListData(userid:String){
        checkViewAttached()
        // validateToMain emits the unwrapped payload, here the cart list, while validateToMain2,
        // used by the amount and delete calls, emits the whole BaseResponse, as the observer types
        // show.
        val unit = MallCall.api.getShopCarGoodList(userid)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<List<MallCartBean>>()
            .setOnNextCallback {
                attchedView?.stopLoad()
                attchedView?.showCart(it)
            }.setOnErrorCallback {
                attchedView?.stopLoad()
                val error = ErrorHandler.handle(it)
                attchedView?.error(error.errorCode,error.errorMsg)
            }
        unit.subscribe(observer)
        addDisposable(observer.disposable)
    }

    /**
     * delta is the new absolute quantity, not an increment: it is sent as a string and, on
     * success, written straight into obj.goodNum, so changing a count from 2 to 3 passes delta 3.
     */
    fun updateShopCarAmount(obj:MallCartBean,delta:Int,userId: String,position: Int){
        checkViewAttached()
        attchedView?.loading()
        val unit = MallCall.api.updateShopCarAmount(userId,delta.toString(),obj.goodId,obj.orderDetailId)
            .compose(BaseResponseRx.validateToMain2())
        val observer = CallbackObserver<BaseResponse<String>>()
            .setOnNextCallback {
                Alert.close()
                // The cart item is changed in place only after the server accepts the change, so
                // on error the view gets the same object with its old count and the flag false.
                obj.goodNum = delta
                attchedView?.updateCartItem(true,obj,position)
            }
            .setOnErrorCallback {
                Alert.close()
                val error = ErrorHandler.handle(it)
                attchedView?.showToast(error.errorMsg)
                attchedView?.updateCartItem(false,obj,position)
            }
        unit.subscribe(observer)
        addDisposable(observer.disposable)
    }

    fun deleteShopCar(detailIdArr:MutableList<String>){
        checkViewAttached()
        attchedView?.loading()
        // The id list is serialized by Gson into a UTF-8 JSON RequestBody, which is the form
        // MallCall2's batched delete takes.
        val data = MallDeleteRequstBean(detailIdArr)
        val mediaType: MediaType?= MediaType.parse("application/json; charset=utf-8")
        val content: String = Gson().toJson(data)
        val body: RequestBody = RequestBody.create(mediaType, content)
        val unit = MallCall2.api.deleteShopCarBatched(body)
            .compose(BaseResponseRx.validateToMain2())
        val observer = CallbackObserver<BaseResponse<String>>()
            .setOnNextCallback {
                Alert.close()
                attchedView?.setAllChecked(true)
            }.setOnErrorCallback {
                Alert.close()
                attchedView?.setAllChecked(false)
                val error = ErrorHandler.handle(it)
                attchedView?.error(error.errorCode,error.errorMsg)
            }
        unit.subscribe(observer)
        addDisposable(observer.disposable)
    }

    /**
     * Unlike the cart edits, pay does not call loading() itself, yet it still closes the Alert on
     * both outcomes. A successful result reaches showMallPay as a MallPayBean.
     */
    fun pay(data: MallPayRequestBean){
        checkViewAttached()
        val mediaType: MediaType?= MediaType.parse("application/json; charset=utf-8")
        val content: String = Gson().toJson(data)
        val body: RequestBody = RequestBody.create(mediaType, content)
        val unit = MallCall2.api.payBill(body)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<MallPayBean>()
            .setOnNextCallback {
                Alert.close()
                attchedView?.showMallPay(it)
            }.setOnErrorCallback {
                Alert.close()
                val error = ErrorHandler.handle(it)
                attchedView?.error(error.errorCode,error.errorMsg)
            }
        unit.subscribe(observer)
        // The payment subscription is not registered with addDisposable.
        observer.disposable
    }
}
