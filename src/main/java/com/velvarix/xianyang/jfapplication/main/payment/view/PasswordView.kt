/*
 * Contract for a password screen that shows messages, a verify result with its text, and loading
 * state.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView

interface PasswordView : IView {
    fun showMessage(text: String)

    fun showVerifyResult(result: Boolean, message: String)
    fun showLoading(result: Boolean)
}
