/*
 * Contract for any view that can be asked to reload its data through refreshData.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView

interface RefreshView : IView {
    fun refreshData()

}
