package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.BankCardBean

/**
 * Card detail screen; onCardDeleted is the callback after a removal request succeeds.
 */
interface BankCardDetailView : IView {
    fun onCardDeleted()
    fun getName():String
    fun getCardId():String
    fun getCardType():String
    fun showCardDetail(card:BankCardBean)
}
