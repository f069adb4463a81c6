/*
 * Colors the status bar with dark text on API 23 and up, and converts strings into backslash-u
 * escape text.
 */
package com.velvarix.xianyang.jfapplication.utils

import android.app.Activity
import android.os.Build
import android.view.View
import ui.statusbar.core.StatusBarHelper

@Suppress("DEPRECATION")
class UiUtils {

    companion object {
        fun setStatusBarColor(activity: Activity, color: Int) = activity.darkTextTheme(color)

        fun Activity.darkTextTheme(colorId: Int) {
            // Below Android M nothing happens, not even the color change, because the light status
            // bar flag needs API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //设置状态栏颜色
                StatusBarHelper.setColor(this, colorId, 0)
                //状态栏使用深色文字
                val mDecorView = window.decorView
                // Assigning the value replaces any other system UI flags already set on the decor
                // view.
                mDecorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        /**
         * 将字符串转换成 unicode编码
         */
        fun encode(cnStr :String):String{
            val stringBuffer = StringBuffer()
            for (i in cnStr.indices) {
                //循环所有字符
                stringBuffer.append("\\u" + Integer.toHexString(cnStr[i].toInt()));
            }
            return stringBuffer.toString();
        }
    }
}
