/*
 * Validates a bank card form read from the attached view and submits it, and separately loads the
 * saved card details. Both methods check that a view is attached, build a CallbackObserver whose
 * callbacks report back to the view, and subscribe it to a UserCaller.api call composed through
 * BaseResponseRx.validateToMain. On failure, ErrorHandler.handle turns the throwable into an error
 * code and message, which go to the view's error method.
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.BankCardBean
import com.velvarix.xianyang.jfapplication.main.payment.view.BankCardDetailView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert

class BindCardPresenter : BasePresenter<BankCardDetailView>() {

    /**
     * Checks run in a fixed order and stop at the first failure. An empty or null name returns
     * with no toast, while every later check shows its own toast.
     */
    public fun bindCard() {
        checkViewAttached()
        val cardName = getAttchedView()?.getName()
        if (cardName == null || cardName.isEmpty()) {
            return
        }
        val cardAddress = getAttchedView()?.getCardId()
        if (cardAddress == null || cardAddress.isEmpty()) {
            getAttchedView()?.showToast("请输入开户行信息")
            return
        }
        // The value from getCardId is accepted only if it contains the substring 银行 anywhere.
        if (!cardAddress.contains("银行")) {
            getAttchedView()?.showToast("请输入正确的开户行信息")
            return
        }
        val cardNo = getAttchedView()?.getCardType()
        if (cardNo == null || cardNo.isEmpty()) {
            getAttchedView()?.showToast("请输入银行卡号")
            return
        }
        // The value from getCardType must be 16 to 19 characters long. For example, 15 characters
        // gives the too-short toast, 20 gives the too-long toast, and 16 or 19 pass.
        if (cardNo.length > 19) {
            getAttchedView()?.showToast("账户不可以太长哦！")
            return
        }
        if (cardNo.length < 16) {
            getAttchedView()?.showToast("账户不可以太短哦！")
            return
        }


        getAttchedView()?.loading()
        // loading() is shown first, and both the success and the error callback call
        // Alert.close().
        val observer = CallbackObserver<String>().apply {
            setOnNextCallback {
                getAttchedView()?.showBindSuccess()
                Alert.close()
            }
            setOnErrorCallback {
                Alert.close()

                val exception = ErrorHandler.handle(it)
                getAttchedView()?.error(exception.errorCode, exception.errorMsg)
            }
        }
        // Argument order is the value from getCardId, then the card number, then the name.
        UserCaller.api
            .bindBankInfo(cardAddress, cardNo, cardName)
            .compose(BaseResponseRx.validateToMain<String>())
            .subscribe(observer)
        observer.asDisposable()
    }

    /**
     * Unlike bindCard, this neither calls loading() nor Alert.close(). The BankCardBean is passed
     * straight to showCardDetail.
     */
    fun loadBankInfo() {
        checkViewAttached()
        val observer = CallbackObserver<BankCardBean>().apply {
            setOnNextCallback {
                getAttchedView()?.showCardDetail(it)
            }
            setOnErrorCallback {
                val exception = ErrorHandler.handle(it)
                getAttchedView()?.error(exception.errorCode, exception.errorMsg)
            }
        }
        UserCaller.api
            .getBankInfo()
            .compose(BaseResponseRx.validateToMain<BankCardBean>())
            .subscribe(observer)
        observer.asDisposable()
    }
}
