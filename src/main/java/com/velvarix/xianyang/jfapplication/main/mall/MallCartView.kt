/*
 * Contract extending IView through which a cart screen receives its items, the select-all state,
 * single-item updates with a loading flag and cart type, and payment data.
 */
package com.velvarix.xianyang.jfapplication.main.mall

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.MallCartBean
import com.velvarix.xianyang.jfapplication.entity.MallPayBean

interface MallCartView : IView {
    fun showCart(cartBeans: List<MallCartBean>)
    fun setAllChecked(checked: Boolean)
    fun updateCartItem(loading: Boolean, item: MallCartBean, cartType: Int)
    fun showMallPay(mallPay: MallPayBean)
}
