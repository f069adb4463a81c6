/*
 * Contract for a card list screen; showCardList delivers a success flag, the cards and a message
 * text together.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.BankCardListBeanItem

interface BankCardView : IView {
    fun showCardList(result: Boolean, bankCardList: List<BankCardListBeanItem>, text: String)
}
