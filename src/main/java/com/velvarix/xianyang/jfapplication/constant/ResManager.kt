/*
 * Picks theme resources by school type: each function returns the HJXY resource when
 * Constants.school_Type is HJXY, and the other set for every other value, so results follow
 * whatever school_Type holds at call time.
 */
package com.velvarix.xianyang.jfapplication.constant

import android.content.Context
import android.graphics.drawable.Drawable

import com.velvarix.xianyang.jfapplication.R

object ResManager {

    /**
     * Returns a resolved color int, not a resource id.
     */
    fun getColor(context: Context): Int {
        return if (Constants.school_Type === SchoolTyle.HJXY) context.resources.getColor(R.color.login_blue) else context.resources.getColor(R.color.sf_main)
    }

    fun getHomeMenuResList(): Array<Int> {
        // Both arrays list the five icons in the same order, so one menu position maps to the
        // matching icon either way.
        return if (Constants.school_Type === SchoolTyle.HJXY) arrayOf(
            R.mipmap.l_pay_tuition,
            R.mipmap.l_scan_code,
            R.mipmap.l_student_card,
            R.mipmap.l_other_cost,
            R.mipmap.l_home_message
        ) else arrayOf(
            R.mipmap.h_pay_tuition,
            R.mipmap.h_scan_code,
            R.mipmap.h_student_card,
            R.mipmap.h_other_cost,
            R.mipmap.h_home_message
        )
    }

    fun getLoginButton(context: Context): Drawable {
        return if (Constants.school_Type === SchoolTyle.HJXY) context.resources.getDrawable(R.drawable.hj_select_login_round) else context.resources.getDrawable(
            R.drawable.sf_select_login_round
        )
    }
}
