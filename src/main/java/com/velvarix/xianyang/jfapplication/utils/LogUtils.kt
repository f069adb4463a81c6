/*
 * Writes logcat lines only when Constants.DEBUG is set. Each tag names the class, method and line
 * that called the public helper, which it finds at a fixed depth of the current stack trace.
 */
package com.velvarix.xianyang.jfapplication.utils

import android.util.Log
import com.velvarix.xianyang.jfapplication.constant.Constants

class LogUtils {

    companion object {

        private var TAG: String = "SchoolApplication"

        val instance get() = this

        fun getTag() = TAG

        fun log(msg: Any) {
            log("d", msg)
        }

        fun logError(msg: Any) {
            log("e", msg)
        }

        fun logDebug(msg: Any) {
            log("d", msg)
        }

        private fun log(level: String, msg: Any) {
            if (!Constants.DEBUG) return
            when (level) {
                "d" -> Log.d(formatTag(getCallerElement()), msg.toString())
                "e" -> Log.e(formatTag(getCallerElement()), msg.toString())
                "w" -> Log.w(formatTag(getCallerElement()), msg.toString())
                "i" -> Log.i(formatTag(getCallerElement()), msg.toString())
            }
        }

        // 调用 logDebug/logError 的那一层栈帧
        private fun getCallerElement(): StackTraceElement {
            val stackTrace = Thread.currentThread().stackTrace
            // Index 5 assumes exactly one public wrapper (log, logDebug or logError) sits between
            // the caller and the private log. Adding another layer would make it tag the wrong
            // frame.
            return stackTrace[5]
        }


        private fun formatTag(funcInfo: StackTraceElement): String {
            val clsName = funcInfo.className
            val clsInfo =
                clsName.substring(clsName.lastIndexOf(".") + 1)
            return getTag() + ":" + clsInfo + "." + funcInfo.methodName + "(" + funcInfo.lineNumber + ")"
        }
    }
}
