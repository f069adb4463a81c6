/*
 * Contract extending IView with one callback that delivers a list of past payment records.
 */
package com.velvarix.xianyang.jfapplication.main.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.HistoryPayBean

interface HistoryPayView : IView {

    fun showHistoryPays(payList: List<HistoryPayBean>)
}
