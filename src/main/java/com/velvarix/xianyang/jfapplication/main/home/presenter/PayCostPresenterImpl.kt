/*
 * Runs the network calls behind the fee-payment screen. Each public method first checks that a
 * PayView is attached. It then builds a request from UserCaller.api, composes it with
 * BaseResponseRx.validateToMain, subscribes a CallbackObserver whose callbacks update the view,
 * and registers that observer's disposable through addDisposable. View calls go through
 * getAttchedView()?., so they are skipped when it returns null. ErrorHandler.handle turns a
 * failure into a code and a message.
 */
package com.velvarix.xianyang.jfapplication.main.home.presenter

import app.widget.CallbackObserver

import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.OtherCostBean
import com.velvarix.xianyang.jfapplication.entity.ProjectDetailBean
import com.velvarix.xianyang.jfapplication.entity.TuitionListBean
import com.velvarix.xianyang.jfapplication.entity.WxPayBean
import com.velvarix.xianyang.jfapplication.main.view.PayView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert

class PayCostPresenterImpl : BasePresenter<PayView>() {

    /**
     * Does not open the loading dialog itself but closes it on both outcomes, so it also ends a
     * dialog opened by a caller such as submitTuitionUpdate. A failure reaches the view twice:
     * once as a toast, and once through onPayFailed with the code and message.
     */
    fun loadTuitionList() {
        checkViewAttached()
        val request = UserCaller.api.tuitionFees()
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<List<TuitionListBean>>()
        observer.setOnNextCallback { bean ->
            Alert.close()
            getAttchedView()?.stopLoad()
            getAttchedView()?.showTuitionList(bean)
        }
        observer.setOnErrorCallback { e ->
            Alert.close()
            getAttchedView()?.stopLoad()
            var error = ErrorHandler.handle(e)
            getAttchedView()?.showToast(error.errorMsg)
            getAttchedView()?.onPayFailed(error.errorCode,error.errorMsg)
        }
        request.subscribe(observer)
        addDisposable(observer.disposable)
    }

    /**
     * Creates a WeChat Pay order and passes the returned WxPayBean to startWxPay. The arguments
     * reach wxAddOrder as type, project name, task name, sum, which differs from the order that
     * addAliPayOrder uses. A failure only closes the dialog and shows a toast; neither stopLoad
     * nor onPayFailed is called.
     */
    fun addWxPayOrder(taskName: String, projecName: String, totalSum: String, type: String) {
        checkViewAttached()
        getAttchedView()?.loading()
        val request = UserCaller.api.wxAddOrder(type,projecName, taskName, totalSum)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<WxPayBean>()
        observer.setOnNextCallback { bean ->
            Alert.close()
            getAttchedView()?.startWxPay(bean)
        }
        observer.setOnErrorCallback { e ->
            Alert.close()
            var error = ErrorHandler.handle(e)
            getAttchedView()?.showToast(error.errorMsg)
        }
        request.subscribe(observer)
        addDisposable(observer.disposable)
    }

    /**
     * Follows the same flow as addWxPayOrder, but alipayAddOrder takes task name, project name,
     * sum, type. Its String result goes unchanged to startAliPay.
     */
    fun addAliPayOrder(taskName: String, projecName: String, totalSum: String, type: String) {
        checkViewAttached()
        getAttchedView()?.loading()
        val request = UserCaller.api.alipayAddOrder(taskName, projecName, totalSum, type)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<String>()
        observer.setOnNextCallback { bean ->
            Alert.close()
            getAttchedView()?.startAliPay(bean)
        }
        observer.setOnErrorCallback { e ->
            Alert.close()
            var error = ErrorHandler.handle(e)
            getAttchedView()?.showToast(error.errorMsg)
        }
        request.subscribe(observer)
        addDisposable(observer.disposable)
    }

    /**
     * Unlike loadTuitionList, neither path calls Alert.close, so only the view's stopLoad ends the
     * indicator. Errors still reach both showToast and onPayFailed.
     */
    fun loadOtherList() {
        checkViewAttached()
        val request = UserCaller.api.otherFees()
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<List<OtherCostBean>>()
        observer.setOnNextCallback { bean ->
            getAttchedView()?.stopLoad()
            getAttchedView()?.showOtherCosts(bean)
        }
        observer.setOnErrorCallback { e ->
            getAttchedView()?.stopLoad()
            var error = ErrorHandler.handle(e)
            getAttchedView()?.showToast(error.errorMsg)
            getAttchedView()?.onPayFailed(error.errorCode,error.errorMsg)
        }
        request.subscribe(observer)
        addDisposable(observer.disposable)
    }

    /**
     * Only projectId is sent to the server. taskName is carried through so that showProjectDetails
     * receives the list along with both identifiers.
     */
    fun loadProjectDetail(taskName: String, projectId: String) {
        checkViewAttached()
        getAttchedView()?.loading()
        val request = UserCaller.api.selectProjectDet(projectId)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<List<ProjectDetailBean>>()
        observer.setOnNextCallback { bean ->
            Alert.close()
            getAttchedView()?.showProjectDetails(bean,taskName,projectId)
        }
        observer.setOnErrorCallback { e ->
            Alert.close()
            var error = ErrorHandler.handle(e)
            getAttchedView()?.showToast(error.errorMsg)
        }
        request.subscribe(observer)
        addDisposable(observer.disposable)
    }

    /**
     * The String result is ignored: success only triggers loadTuitionList so the view shows fresh
     * data. On failure the dialog is closed and a toast is shown, and the list is not reloaded.
     */
    fun submitTuitionUpdate(projectnameid: String, projectnamecontactid: String, taskname: String) {
        checkViewAttached()
        getAttchedView()?.loading()
        val request = UserCaller.api.updateTuitionFees(projectnameid, projectnamecontactid, taskname)
            .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<String>()
        // the tuition list reload closes the loading dialog
        observer.setOnNextCallback { bean ->
            loadTuitionList()
        }
        observer.setOnErrorCallback { e ->
            Alert.close()
            var error = ErrorHandler.handle(e)
            getAttchedView()?.showToast(error.errorMsg)
        }
        request.subscribe(observer)
        addDisposable(observer.disposable)
    }
}
