/*
 * Presenter behind a BankListView that loads the list of banks and submits a new card. Both
 * requests follow the same path. Each checks that the view is attached, builds the API call and
 * composes it with BaseResponseRx.validateToMain(). It then subscribes a CallbackObserver that
 * reports back to the view, and hands that observer's disposable to addDisposable() so the base
 * presenter can dispose it. saveBankCard() first validates values it reads from the view, and
 * stops with a toast at the first failed check.
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import android.text.TextUtils
import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.entity.Banks
import com.velvarix.xianyang.jfapplication.main.payment.view.BankListView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller

class AddBankCardPresenter : BasePresenter<BankListView>() {

    fun loadBanks() {
        checkViewAttached()
        val request = UserCaller.api.getBanks()
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<List<Banks>>()
            .apply {
                setOnNextCallback { result ->
                    attchedView?.showBankList(true, result, "")
                }
                // On failure the view gets an empty list and the handled error message. On success
                // it gets an empty message.
                setOnErrorCallback { e ->
                    attchedView?.showBankList(false, emptyList(), ErrorHandler.handle(e!!).errorMsg)
                }
            }
        request.subscribe(observer)
        addDisposable(observer.disposable)
    }

    fun saveBankCard(code: String) {
        checkViewAttached()
        val bankCode = attchedView?.getBankCode()
        if (TextUtils.isEmpty(bankCode)) {
            attchedView?.showToast("请输入或识别银行卡号")
            return
        }
        val name = attchedView?.getName()
        val bankNumber = attchedView?.getBankNumber()
        if (TextUtils.isEmpty(bankNumber)) {
            attchedView?.showToast("请输入银行卡预留手机号")
            return
        }
        // TextUtils.isEmpty() is true for null, so bankCode cannot be null once the first check
        // passes. The length check comes last: a 15-character number gets past the empty check and
        // is turned away here.
        if (bankCode!!.length < 16) {
            attchedView?.showToast("请输入或识别合法银行卡号")
            return
        }
        // The name is not checked; only the card number and the phone number are.
        val request = UserCaller.api.getBankMessage(bankCode, bankNumber!!, name!!, code, Constants.IDENTITY)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<String>()
            .apply {
                // Success and failure both go to showDeleteResult(), with either the server result
                // or the handled error message.
                setOnNextCallback { result ->
                    attchedView?.showDeleteResult(true, result!!)
                }
                setOnErrorCallback { e ->
                    attchedView?.showDeleteResult(false, ErrorHandler.handle(e!!).errorMsg)
                }
            }
        request.subscribe(observer)
        addDisposable(observer.disposable)
    }

}
