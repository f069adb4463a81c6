/*
 * Loads message data for a MessageView: a paged message list, a paged notice list, and one
 * message's detail by id. Each method checks that a view is attached and builds a CallbackObserver
 * whose callbacks report back to that view. It then fetches through UserCaller's UserApi and
 * registers the disposable with the base presenter. Failures pass through ErrorHandler, which
 * yields the code and message given to the view.
 */
package com.velvarix.xianyang.jfapplication.main.message.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.MessageDetailBean
import com.velvarix.xianyang.jfapplication.entity.MessageSubBean
import com.velvarix.xianyang.jfapplication.entity.NoticeMessageBean
import com.velvarix.xianyang.jfapplication.main.message.view.MessageView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserApi
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert

class MessagePresenterImpl : BasePresenter<MessageView>() {

    /**
     * 加载消息列表
     */
    fun loadMessages(page: Int) {
        checkViewAttached()
        // The view is looked up again inside each callback with safe calls because it may be gone
        // when the response arrives; stopLoad runs on both outcomes so loading always ends.
        val observer = CallbackObserver<List<MessageSubBean>>().apply {
            setOnNextCallback {
                getAttchedView()?.stopLoad()
                getAttchedView()?.showSubMessages(it)
            }
            setOnErrorCallback {
                getAttchedView()?.stopLoad()
                val error = ErrorHandler.handle(it)
                getAttchedView()?.error(error.errorCode, error.errorMsg)
            }
        }
        // Requests the given page with a fixed page size of 10.
        UserCaller.getApi<UserApi>()
            .getMessages(page, 10)
            .compose(BaseResponseRx.validateToMain())
            .subscribe(observer)
        // Registered after subscribe so the base presenter holds this subscription and can dispose
        // it.
        addDisposable(observer.disposable)
    }

    /**
     * 加载信息通知
     */
    fun loadNotices(page: Int) {
        checkViewAttached()
        val observer = CallbackObserver<List<NoticeMessageBean>>().apply {
            setOnNextCallback {
                getAttchedView()?.stopLoad()
                getAttchedView()?.showNotices(it)
            }
            setOnErrorCallback {
                getAttchedView()?.stopLoad()
                val error = ErrorHandler.handle(it)
                getAttchedView()?.error(error.errorCode, error.errorMsg)
            }
        }
        // Same flow as loadMessages, against the notices endpoint and still 10 items per page.
        UserCaller.getApi<UserApi>()
            .getNews(page, 10)
            .compose(BaseResponseRx.validateToMain())
            .subscribe(observer)
        addDisposable(observer.disposable)
    }

    /**
     * 加载消息详情
     */
    fun loadMessageDetail(id: String) {
        checkViewAttached()
        // Unlike the list loads, the detail load shows its own loading indicator first, and both
        // callbacks dismiss it with Alert.close().
        getAttchedView()?.loading()
        val observer = CallbackObserver<MessageDetailBean>().apply {
            setOnNextCallback {
                Alert.close()
                getAttchedView()?.showMessageDetail(it)
            }
            setOnErrorCallback {
                Alert.close()
                val error = ErrorHandler.handle(it)
                // On failure the message is toasted and also passed to error with its code.
                getAttchedView()?.showToast(error.errorMsg)
                getAttchedView()?.error(error.errorCode, error.errorMsg)
            }
        }
        UserCaller.getApi<UserApi>()
            .getMessagesById(id)
            .compose(BaseResponseRx.validateToMain())
            .subscribe(observer)
        addDisposable(observer.disposable)
    }


}
