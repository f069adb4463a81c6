/*
 * Contract for an account form: getters hand over the typed card number, account number and name,
 * and the other methods push results back.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView

interface AccountView :IView{
    fun getCardNumber():String
    fun getAccountNumber():String
    fun getName():String
    fun showTip(text: String)
    fun showSubmitResult(result: Boolean)
    fun showLoading(result: Boolean)
    fun setChecked(boolean: Boolean)

}
