/*
 * Contract extending IView that receives messages, loading and agreement state, and exposes the
 * entered phone, code, new password and region.
 */
package com.velvarix.xianyang.jfapplication.main.user

import com.velvarix.xianyang.jfapplication.base.IView

interface UserInfoView : IView {

    fun showMessage(message: String)

    fun showLoading(visible: Boolean)

    val phone: String

    val code: String

    val newPassword: String

    fun setAgreed(agreed: Boolean)

    val region: String
}
