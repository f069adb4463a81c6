/*
 * Contract for a screen that lists ProblemTypeBean choices and is told through onSubmitSuccess
 * when a submission succeeds.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.ProblemTypeBean

interface ProblemTypeView:IView{
    fun onSubmitSuccess()
    fun showProblemTypes(fetch: List<ProblemTypeBean>)

}
