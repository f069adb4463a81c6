/*
 * Drives the feedback screen: it loads the list of problem types for the view to show, then sends
 * a chosen type id, a description and image paths as one multipart upload. Both requests go
 * through BaseResponseRx.validateToMain() and a CallbackObserver whose disposable is handed to
 * addDisposable. Results and errors reach the view only through getAttchedView()?, so nothing is
 * delivered whenever it returns null.
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.entity.ProblemTypeBean
import com.velvarix.xianyang.jfapplication.main.payment.view.ProblemTypeView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.FileCall
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.utils.LogUtils
import com.velvarix.xianyang.jfapplication.utils.UiUtils
import com.velvarix.xianyang.jfapplication.widget.Alert
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

class FeedBackPresenter : BasePresenter<ProblemTypeView>() {

    fun getProblemType() {
        checkViewAttached()
        val observer = CallbackObserver<List<ProblemTypeBean>>()
        UserCaller.api.getProblemType()
                .compose(BaseResponseRx.validateToMain())
                .subscribe(observer
                        .setOnNextCallback{ problemTypes ->
                            getAttchedView()?.showProblemTypes(problemTypes)
                        }
                        .setOnErrorCallback { e ->
                            val error = ErrorHandler.handle(e)
                            // A failed type lookup is turned by ErrorHandler into a message and
                            // reported only as a toast.
                            getAttchedView()?.showToast(error.errorMsg)
                        })
        addDisposable(observer.disposable)
    }

    fun uploadProblemImg(id: String, info: String, files: List<String>) {
        checkViewAttached()
        // Validation runs before loading(), so an empty type id or an empty description returns
        // early with a toast, and no request is made or loading state entered.
        if (id.isEmpty()) {
            getAttchedView()?.showToast("请选择问题类型")
            return
        }
        if (info.isEmpty()) {
            getAttchedView()?.showToast("请输入问题描述")
            return
        }
        getAttchedView()?.loading()
        // Only the description goes through UiUtils.encode; the type id, identity and role are
        // sent as plain text parts.
        val encryptedStr = UiUtils.encode(info)
        LogUtils.log(encryptedStr)
        val identity = RequestBody.create(MediaType.parse("text/plain"), Constants.IDENTITY)
        val role = RequestBody.create(MediaType.parse("text/plain"), Constants.USER_ROLE.toString())
        val problemIdRb = RequestBody.create(MediaType.parse("text/plain"), id)
        val problemInfoRb = RequestBody.create(MediaType.parse("text/plain"), encryptedStr)
        // 创建 上传的 file
        val fileMap = HashMap<String, RequestBody>()
        for (f in files) {
            val imgFile = File(f)
            // The key closes the quoted part name and appends a filename attribute, so the path
            // /sdcard/a.jpg gives the key file";filename="a.jpg. Paths that share a file name
            // overwrite each other in the map, and an empty list sends only the text parts.
            fileMap["file\";filename=\"" + imgFile.name] = RequestBody.create(MediaType.parse("image/*"), imgFile)
        }
        val observer = CallbackObserver<String>()
        FileCall.api.uploadProblemImg(identity, role, problemIdRb,
                problemInfoRb, fileMap)
                .compose(BaseResponseRx.validateToMain())
                .subscribe(observer
                        .setOnNextCallback{s ->
                            Alert.close()
                            // Alert.close() runs in both branches, so the loading state ends
                            // whether the upload succeeds or fails; the returned string is
                            // ignored.
                            getAttchedView()?.onSubmitSuccess()
                        }
                        .setOnErrorCallback { e ->
                            Alert.close()
                            val error = ErrorHandler.handle(e)
                            getAttchedView()?.showToast(error.errorMsg)
                        })
        addDisposable(observer.disposable)
    }
}
