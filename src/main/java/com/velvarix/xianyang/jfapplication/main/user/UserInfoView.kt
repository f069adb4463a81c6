package com.velvarix.xianyang.jfapplication.main.user

import com.velvarix.xianyang.jfapplication.base.IView

/**
 * The presenter reads phone, code, new password and region from the screen and pushes results
 * back.
 */
interface UserInfoView : IView {

    fun showMessage(message: String)

    fun showLoading(visible: Boolean)

    fun getPhone(): String

    fun getCode(): String

    fun getNewPassword(): String

    fun setAgreed(agreed: Boolean)

    fun getRegion(): String
}
