/*
 * Presenter behind a BankCardView that loads the bank card list once the view is attached. The
 * request is composed with BaseResponseRx.validateToMain() and its CallbackObserver reports to
 * showCardList(). The observer's disposable goes to addDisposable() so the base presenter can
 * dispose it.
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.BankCardListBeanItem
import com.velvarix.xianyang.jfapplication.main.payment.view.BankCardView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller

class BankCardListPresenter: BasePresenter<BankCardView>(){

    fun loadBankCards() {
        checkViewAttached()
        val request = UserCaller.api.getBankList()
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<List<BankCardListBeanItem>>()
            .apply {
                // A successful load passes the server list straight to the view with an empty
                // message.
                setOnNextCallback { result ->
                    attchedView?.showCardList(true, result, "")
                }
                // On failure the view gets an empty list and the handled error message. On success
                // the message is empty.
                setOnErrorCallback { e ->
                    attchedView?.showCardList(false, emptyList(), ErrorHandler.handle(e!!).errorMsg)
                }
            }
        request.subscribe(observer)
        addDisposable(observer.disposable)
    }
}
