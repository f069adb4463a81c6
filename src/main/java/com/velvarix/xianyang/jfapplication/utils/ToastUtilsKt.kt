/*
 * Kotlin extensions that show a custom-layout toast from a Fragment, Context or Activity. Every
 * path ends in showToastView, which inflates toast_normal, sets the text and passes the view to
 * ToastBuilder for display near the bottom of the screen.
 */
package com.velvarix.xianyang.jfapplication.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.velvarix.xianyang.jfapplication.R
import ui.toast.core.ToastBuilder

fun Fragment.toast(msg: String) {
    // A Fragment with no activity drops the toast.
    activity ?: return
    (activity as Context).showToastView(msg)
}

fun Context.toast(msg: String) {
    showToastView(msg)
}

fun Activity.toast(msg: String) {
    showToastView(msg)
}

fun showActivityToast(activity: Activity, msg: String) {
    activity.toast(msg)
}

fun Fragment.showFragmentToast(msg: String) {
    toast(msg)
}

private fun Context.showToastView(msg: String) {
    // An empty message returns before anything is inflated.
    if (TextUtils.isEmpty(msg)) return
    val view = LayoutInflater.from(this)
        .inflate(R.layout.toast_normal, null)
    view.findViewById<TextView>(R.id.tv_text).text = msg

    // The vertical offset is 50dp converted to pixels, for example 150 at density 3.0.
    ToastBuilder
        .make(this)
        .a(view)
        .a(Gravity.BOTTOM, 0, (resources.displayMetrics.density * 50).toInt())
        .d()
}
