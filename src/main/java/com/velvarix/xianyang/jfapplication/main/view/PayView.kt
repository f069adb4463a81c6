/*
 * Contract extending IView for a payment screen that receives tuition lists, project details with
 * pay type and total, other costs, and payment outcomes.
 */
package com.velvarix.xianyang.jfapplication.main.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.OtherCostBean
import com.velvarix.xianyang.jfapplication.entity.ProjectDetailBean
import com.velvarix.xianyang.jfapplication.entity.TuitionListBean
import com.velvarix.xianyang.jfapplication.entity.WxPayBean

interface PayView : IView {

    fun showTuitionList(tuitionList: List<TuitionListBean>)

    fun showProjectDetails(details: List<ProjectDetailBean>, payType: String, totalAmount: String)

    fun showOtherCosts(costs: List<OtherCostBean>)

    /**
     * Alipay is started with a single pay-info String, while WeChat Pay takes the structured
     * fields of WxPayBean.
     */
    fun startAliPay(payInfo: String)

    fun startWxPay(payInfo: WxPayBean)

    fun onPayFailed(errorCode: Int, errorMsg: String)
}
