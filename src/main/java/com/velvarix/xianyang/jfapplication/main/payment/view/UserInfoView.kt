/*
 * Contract for a profile screen that receives either teacher or student information, each through
 * its own method and bean type.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.StudentInfoBean
import com.velvarix.xianyang.jfapplication.entity.TeacherInfoBean

interface UserInfoView : IView {

    fun showTeacherInfo(body: TeacherInfoBean)

    fun showStudentInfo(body: StudentInfoBean)
}
