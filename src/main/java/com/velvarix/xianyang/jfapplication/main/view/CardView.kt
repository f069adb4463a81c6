/*
 * Contract extending IView for a screen that receives three separate payloads, a card, a teacher
 * card and home data, each through its own callback.
 */
package com.velvarix.xianyang.jfapplication.main.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.CardBean
import com.velvarix.xianyang.jfapplication.entity.HomeDataBean
import com.velvarix.xianyang.jfapplication.entity.TeacherCardBean

interface CardView : IView {

    fun showCard(card: CardBean)

    fun showTeacherCard(teacherCard: TeacherCardBean)

    fun showHomeData(homeData: HomeDataBean)
}
