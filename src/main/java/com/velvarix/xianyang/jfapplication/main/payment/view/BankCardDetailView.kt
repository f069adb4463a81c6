package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.BankCardBean

/**
 * Card detail screen; showBindSuccess is the callback after a bind request succeeds.
 */
interface BankCardDetailView : IView {
    fun showBindSuccess()
    fun getName():String
    fun getCardId():String
    fun getCardType():String
    fun showCardDetail(card:BankCardBean)
}
