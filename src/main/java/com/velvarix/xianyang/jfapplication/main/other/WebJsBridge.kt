/*
 * Exposes an object to a WebView page's JavaScript, where each @JavascriptInterface method is
 * callable from the page. The methods either store login state in SpHelper, finish to the login
 * screen, or parse the page's data and forward it to the WebActionListener. onDestroy drops the
 * listener, after which every forwarding call does nothing.
 */
package com.velvarix.xianyang.jfapplication.main.other

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import com.velvarix.xianyang.jfapplication.entity.WxPayBean
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity
import com.velvarix.xianyang.jfapplication.utils.LogUtils
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import org.json.JSONException
import org.json.JSONObject

class WebJsBridge(webView: WebView, listener: WebActionListener?, context: Context) {
    var mwebViewIntentListener: WebActionListener? = null
    val mContext: Context
    @JavascriptInterface
    fun getRegistered(): String {
        // Returns an empty string when no listener is set or its key is null.
        return mwebViewIntentListener?.key ?: ""
    }

    @JavascriptInterface
    fun is_mid(data: String) {
        LogUtils.log("$data is_mid")
        try {
            val jsonObject = JSONObject(data)
            // Expects a JSON object with a string mid; malformed JSON is printed and nothing is
            // stored.
            val mid = jsonObject["mid"] as String
            SpHelper.setMid(mid)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun exit() {
        (mContext as Activity).finish()
        mContext.startActivity(Intent(mContext, LoginActivity::class.java))
    }

    @JavascriptInterface
    fun logout(data: String) {
        LogUtils.log("$data 退出")
        // An empty mid means SplashActivity will not go straight to MainActivity on the next
        // launch.
        SpHelper.setMid("")
    }

    @JavascriptInterface
    fun getDormInfo() {
        mwebViewIntentListener?.getDorm()
    }

    @JavascriptInterface
    fun go_feedback(data: String) {
        mwebViewIntentListener?.goFeedBack()
    }

    @JavascriptInterface
    fun startWxPay(data: String) {
        LogUtils.log(data)
        val bean = Gson().fromJson(data, WxPayBean::class.java)
        mwebViewIntentListener?.startWxPay(bean)
    }

    @JavascriptInterface
    fun startAliPay(data: String) {
        LogUtils.log(data)
        var load: String
        try {
            // Strips the first and last character, so the quoted text "abc" becomes abc. Empty or
            // one-character input throws, and the catch ignores it, so no payment starts.
            load = data.substring(1, data.length - 1)
            mwebViewIntentListener?.startAliPay(load)
        } catch (e: Exception) {
        }
    }

    fun onDestroy() {
        mwebViewIntentListener = null
    }

    init {
        mwebViewIntentListener = listener
        mContext = context
    }
}
