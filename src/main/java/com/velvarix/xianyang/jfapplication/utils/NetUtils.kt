/*
 * Checks the active network through ConnectivityManager's older NetworkInfo API; having no active
 * network counts as not connected.
 */
package com.velvarix.xianyang.jfapplication.utils

import android.content.Context
import android.net.ConnectivityManager

object NetUtils {
    /** True when the device has a connected network. */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
