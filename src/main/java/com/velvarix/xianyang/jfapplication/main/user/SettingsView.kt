/*
 * Contract extending IView that receives toasts, loading state and password visibility, and
 * exposes the entered phone and password for reading.
 */
package com.velvarix.xianyang.jfapplication.main.user

import com.velvarix.xianyang.jfapplication.base.IView

interface SettingsView : IView {

    fun showToast2(message: String)

    fun showLoading(show: Boolean)

    /** 当前输入的手机号 */
    val phone: String

    /** 当前输入的密码 */
    val password: String

    fun setPasswordVisible(visible: Boolean)
}
