/*
 * Loads the home screen's card, home data and teacher card, and passes each result to the attached
 * CardView. Each method builds a UserApi request from UserCaller.api and composes it with
 * BaseResponseRx.validateToMain(). It then subscribes a CallbackObserver whose callbacks forward
 * the value to a matching show method, or turn a failure into a toast through ErrorHandler.handle.
 * The card and teacher card requests send Constants.IDENTITY, while the home data request takes no
 * argument. The three loads are independent, so they can be called in any order.
 */
package com.velvarix.xianyang.jfapplication.main.home.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.entity.CardBean
import com.velvarix.xianyang.jfapplication.entity.HomeDataBean
import com.velvarix.xianyang.jfapplication.entity.TeacherCardBean
import com.velvarix.xianyang.jfapplication.main.view.CardView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserApi
import com.velvarix.xianyang.jfapplication.net.UserCaller

class HomePresenterImpl : BasePresenter<CardView>() {

    fun loadCard() {
        checkViewAttached()
        // Constants.IDENTITY is sent as the request argument, and the resulting CardBean goes to
        // showCard.
        var publisher = (UserCaller.api as UserApi).getCard(Constants.IDENTITY)
            .compose(BaseResponseRx.validateToMain())

        val subscriber: CallbackObserver<CardBean> = CallbackObserver()
        subscriber.setOnNextCallback {
            attchedView?.showCard(it)
        }
        subscriber.setOnErrorCallback {
            // A failure here only shows a toast. Unlike loadHomeData, it does not call error(), so
            // the view gets no error code.
            val ex = ErrorHandler.handle(it)
            attchedView?.showToast(ex.errorMsg)
        }
        // Subscribing starts the request. addDisposable is only called after this, once the
        // subscription exists.
        publisher.subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    fun loadHomeData() {
        checkViewAttached()
        // getHome takes no identity argument, unlike the card and teacher card requests.
        val observable = (UserCaller.api as UserApi).getHome().compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<HomeDataBean>()
        observer.setOnNextCallback {
            attchedView?.showHomeData(it)
        }
        observer.setOnErrorCallback {
            // The message is shown as a toast first, and then both code and message are passed to
            // error(), so the view can react to the code.
            val apiException = ErrorHandler.handle(it)
            attchedView?.showToast(apiException.errorMsg)
            attchedView?.error(apiException.errorCode, apiException.errorMsg)
        }
        observable.subscribe(observer)
        addDisposable(observer.disposable)
    }

    fun loadTeacherCard() {
        checkViewAttached()
        // Sends the same Constants.IDENTITY as loadCard, but the result type is TeacherCardBean.
        var publisher = (UserCaller.api as UserApi).getTeacherCard(Constants.IDENTITY)
            .compose(BaseResponseRx.validateToMain())

        val subscriber: CallbackObserver<TeacherCardBean> = CallbackObserver()
        subscriber.setOnNextCallback {
            attchedView?.showTeacherCard(it)
        }
        // As in loadCard, a failure only shows a toast and the view is not told the error code.
        subscriber.setOnErrorCallback {
            val ex = ErrorHandler.handle(it)
            attchedView?.showToast(ex.errorMsg)
        }
        // Subscribing here starts the teacher card request.
        publisher.subscribe(subscriber)
        // the disposable is read but not added to the presenter
        subscriber.disposable
    }
}
