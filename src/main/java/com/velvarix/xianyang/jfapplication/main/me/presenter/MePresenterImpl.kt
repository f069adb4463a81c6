/*
 * Loads the current user's profile and uploads a new avatar, sending the results to the attached
 * UserInfoView. Both methods read the identity from Constants, and the upload also reads the role
 * and token, so these values must be set before either method is called. Each request is composed
 * with BaseResponseRx.validateToMain() and consumed by a CallbackObserver. The observer's
 * callbacks pass either the result or an ErrorHandler-mapped error to the view.
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver

import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.entity.StudentInfoBean
import com.velvarix.xianyang.jfapplication.entity.TeacherInfoBean
import com.velvarix.xianyang.jfapplication.main.payment.view.UserInfoView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.FileCall
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.File

class MePresenterImpl : BasePresenter<UserInfoView>() {


    fun getPersonInfo() {
        checkViewAttached()
        // A null or empty identity means there is no user to look up, so the view's loading state
        // is ended here and no request is sent.
        if (Constants.IDENTITY.isNullOrEmpty()) {
            attchedView?.stopLoad()
            return
        }
        // The role selects both the endpoint and the bean type: 1 fetches student info, 2 fetches
        // teacher info, and any other value only stops loading.
        when (Constants.USER_ROLE) {
            1 -> {
                val observable = UserCaller.api.getPersonalInfoStudent(Constants.IDENTITY)
                        .compose(BaseResponseRx.validateToMain())
                val observer = CallbackObserver<StudentInfoBean>()
                observer.onNextCallback = { bean ->
                    attchedView?.showStudentInfo(bean)
                }
                // A failure is reported twice: through error() with the mapped code and message,
                // and as a toast showing the same message.
                observer.onErrorCallback = { e ->
                    val error = ErrorHandler.handle(e)
                    attchedView?.error(error.errorCode, error.errorMsg)
                    attchedView?.showToast(error.errorMsg)
                }
                observable.subscribe(observer)
                // The subscription is handed to addDisposable so the presenter keeps hold of the
                // running request.
                addDisposable(observer.disposable)
            }
            2 -> {
                val observable = UserCaller.api.getPersonalInfoTeacher(Constants.IDENTITY)
                        .compose(BaseResponseRx.validateToMain())
                val observer = CallbackObserver<TeacherInfoBean>()
                observer.onNextCallback = { bean ->
                    attchedView?.showTeacherInfo(bean)
                }
                observer.onErrorCallback = { e ->
                    val error = ErrorHandler.handle(e)
                    attchedView?.error(error.errorCode, error.errorMsg)
                    attchedView?.showToast(error.errorMsg)
                }
                observable.subscribe(observer)
                addDisposable(observer.disposable)
            }
            else -> {
                attchedView?.stopLoad()
            }
        }
    }

    /**
     * 上传头像
     */
    fun uploadHead(file: File) {
        checkViewAttached()
        // The file is sent as a multipart part named "file" with its own name as the filename.
        // Identity, role as text, and token travel as separate form fields.
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val image = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val userId = MultipartBody.Part.createFormData("identity", Constants.IDENTITY)
        val role = MultipartBody.Part.createFormData("identitytype", Constants.USER_ROLE.toString())
        val token = MultipartBody.Part.createFormData("token", Constants.TOKEN)
        val observable = FileCall.api.uploadHeadImg(image, userId, role, token)
                .compose(BaseResponseRx.validateToMain())
        val observer = CallbackObserver<String>()
        // Both the success and error callbacks call Alert.close(), so the Alert is dismissed
        // whichever way the upload ends.
        observer.onNextCallback = {
            attchedView?.showToast("上传成功")
            Alert.close()
        }
        observer.onErrorCallback = { e ->
            val error = ErrorHandler.handle(e)
            attchedView?.showToast(error.errorMsg)
            Alert.close()
        }
        observable.subscribe(observer)
        observer.disposable
    }


}
