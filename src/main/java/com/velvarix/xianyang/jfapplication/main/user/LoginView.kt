/*
 * Two-way contract extending IView: it receives messages, loading state and the login result, and
 * exposes the entered phone, code, password and login type for reading.
 */
package com.velvarix.xianyang.jfapplication.main.user

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean

interface LoginView : IView {

    fun showMessage(message: String)

    fun onLoginSuccess(userLogin: UserLoginBean)

    fun showLoading(visible: Boolean)

    /** 返回登录界面当前输入的手机号 */
    val phone: String

    /** 返回登录界面当前输入的验证码 */
    val code: String

    /** 返回登录界面当前输入的登录密码 */
    val password: String

    /** 返回当前登录方式 */
    val loginType: Int
}
