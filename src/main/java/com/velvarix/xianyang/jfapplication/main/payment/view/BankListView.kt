/*
 * Contract for a bank list screen: getters supply bank number, name and code, and listing or
 * deleting results arrive with a flag and text.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.Banks

interface BankListView : IView {
    fun getBankNumber():String
    fun getName():String
    fun getBankCode():String
    fun showDeleteResult(result: Boolean, text: String)
    fun showBankList(result: Boolean, bankCardList: List<Banks>, text: String)
}
