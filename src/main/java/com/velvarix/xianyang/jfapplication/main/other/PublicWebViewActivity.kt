/*
 * Hosts a full-screen WebView page that is opened with a URL and an optional title, and serves as
 * the native side of the page's JavaScript bridge. initView reads the intent extras, sets up the
 * top bar and the WebView, and registers a payment-result receiver. It then exposes a WebJsBridge
 * to scripts and loads the page. The WebActionListener overrides start Alipay or WeChat Pay, send
 * the stored dorm details, or open feedback. Results go back to the page as "javascript:" URLs.
 * Payment links the page navigates to are routed to the matching app.
 */
package com.velvarix.xianyang.jfapplication.main.other

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ZoomButtonsController
import androidx.core.content.ContextCompat

import cn.jpush.android.api.JPushInterface

import com.google.gson.JsonObject
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.entity.WxPayBean
import com.velvarix.xianyang.jfapplication.main.me.activity.FeedBackActivity
import com.velvarix.xianyang.jfapplication.utils.AlipayHelper
import com.velvarix.xianyang.jfapplication.utils.LogUtils
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.utils.TtsSpeaker
import com.velvarix.xianyang.jfapplication.utils.WxPayHelper
import com.velvarix.xianyang.jfapplication.utils.showActivityToast
import com.velvarix.xianyang.jfapplication.widget.TopBar
import com.sdk.keepbackground.work.a_2

import kotlinx.android.synthetic.main.activity_public_webview.*

class PublicWebViewActivity : BaseActivity(), WebActionListener {

    // findViewById only finds the view once the content view is set, so the first access has to
    // come after that.
    val mWebview by lazy {
        findViewById<WebView>(R.id.webview)
    }
    override fun getLayoutId() =
            R.layout.activity_public_webview


    // Reports a payment result to the page. payCode 0 calls payResult(1) and any other value calls
    // payResult(-1). A broadcast without payCode falls back to 3, so it counts as a failure.
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getIntExtra("payCode", 3)) {
                0 -> {
                    showToast("支付成功")
                    mWebview.post {
                        mWebview.loadUrl("javascript:payResult(1)")
                    }
                }
                else -> {
                    showToast("支付失败")
                    mWebview.post {
                        mWebview.loadUrl("javascript:payResult(-1)")
                    }
                }
            }
        }
    }

    // initView registers this one instance and onDestroy tears down the same instance.
    val myJavascriptInterface by lazy{
        WebJsBridge(mWebview,this,self)
    }

    private fun hideZoomButtons() {
        try {
            val webViewClass = Class.forName("android.webkit.WebView")
            val method = webViewClass.getMethod("getZoomButtonsController")
            val zoom = method.invoke(this, true) as ZoomButtonsController
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    override fun initView() {
        // With TYPE 0 (the default) the top bar shows key_title and its left button finishes the
        // activity. TYPE 1 hides the bar, and other values leave it as laid out.
        val type = intent.getIntExtra("TYPE", 0)
        val URL = intent.getStringExtra("key_url")

        LogUtils.logError(URL)

        when (type) {
            0 -> {
                val title = intent.getStringExtra("key_title")
                val topBar = topbar
                topBar.setTitle(title)
                topBar.initElements(TopBar.ELEMENT.TEXT, TopBar.ELEMENT.TEXT)
                topBar.setOnTopBarClickListener { _, position -> if (position == TopBar.Pos.LEFT) finish() }
            }

            1 -> topbar.visibility = View.GONE
        }
        // The speech helper and the a_2 calls run only when isTTS is exactly 1.
        if (intent.getIntExtra("isTTS", 0) == 1) {
            TtsSpeaker.getInstance(self)
            a_2.a(this)
            a_2.a(self, "语音播报的持续运行")
        }
        // Only the "PaySuccess" action is received. RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out, and onDestroy unregisters the receiver.
        val filter = IntentFilter()
        filter.addAction("PaySuccess")
        ContextCompat.registerReceiver(this, mBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        mWebview.settings.run {
            javaScriptEnabled = true
            useWideViewPort = true
            allowFileAccess = true
            allowContentAccess = true
            allowFileAccess = true
            loadWithOverviewMode = true
        }
        mWebview.requestFocusFromTouch()
        mWebview.settings.run {
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS//代码层面解决屏幕适配问题
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
        }
        // Page scripts reach the bridge through the global name Android.
        mWebview.addJavascriptInterface(myJavascriptInterface, "Android")

        // Built-in zoom is enabled while its controls are hidden, which keeps pinch zoom without
        // on-screen buttons. Below API 11 the reflection path in hideZoomButtons is taken instead.
        if (Build.VERSION.SDK_INT >= 11) { //去掉手机端页面放大缩小按钮（部分手机）
            mWebview.settings.run {
                builtInZoomControls = true //出现放大缩小按钮
                displayZoomControls = false //不显示放大缩小按钮
            }
        } else
            hideZoomButtons()

        mWebview.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                LogUtils.logError(consoleMessage?.message().toString())
                LogUtils.logError(consoleMessage?.lineNumber().toString())
                return super.onConsoleMessage(consoleMessage)
            }

            // At 100 the bar is hidden. Any lower value shows it again and sets its progress, so
            // each new navigation brings it back.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) {
                    //网页加载完成
                    myProgressBar.visibility = View.GONE
                } else {
                    myProgressBar.run {
                        if (visibility == View.GONE)
                            visibility = View.VISIBLE;
                        progress = newProgress
                    }
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        mWebview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                return if (url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                    val extraHeaders = HashMap<String, String>()
                    extraHeaders["Referer"] = getInfo(URL)
                    view.loadUrl(url, extraHeaders)
                    false
                } else if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                        true
                    } catch (e: Exception) {
                        this@PublicWebViewActivity.showToast("请安装微信~")
                        false
                    }
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                    } catch (e: Exception) {
                        AlertDialog.Builder(self)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装"
                                ) { _, _ ->
                                    val alipayUrl = Uri.parse("https://d.alipay.com")
                                    startActivity(Intent(Intent.ACTION_VIEW, alipayUrl))
                                }.setNegativeButton("取消", null).show()
                    }
                    // Returns true whether or not the Alipay app was found. When the launch fails,
                    // the dialog offers to open the Alipay download page in a browser instead.
                    true
                } else {
                    mWebview.loadUrl(url)
                    false
                }

            }
        }
        // This is the key_url extra read at the start, the same value the Referer is derived from.
        mWebview.loadUrl(URL, null)
    }

    override fun closeMvp() {

    }


    fun getInfo(data: String): String {
        val splitUrl = when {
            data.contains(".org") -> data.substring(0, data.indexOf(".org") + 4)
            data.contains(".com") -> data.substring(0, data.indexOf(".com") + 4)
            data.contains(".cn") -> data.substring(0, data.indexOf(".cn") + 3)
            else -> ""
        }
        // Results shorter than 4 characters, such as a lone ".cn" at index 0, become "".
        return if (splitUrl.length < 4) "" else splitUrl
    }

    // Sends the stored dorm details to the page's getDormInfoResult. When building, floor, room id
    // and meter id are all non-empty, it passes a JSON object with buildname, floor, roomid and
    // meterid. Otherwise it passes only the building value. Posting makes loadUrl run on the UI
    // thread whichever thread calls this.
    override fun getDorm() {
        val build = SpHelper.buildName
        val floor = SpHelper.floorName
        val roomId = SpHelper.roomId
        val meterId = SpHelper.getMeterId()
        val gs = JsonObject()
        gs.addProperty("buildname", build)
        gs.addProperty("floor", floor)
        gs.addProperty("roomid", roomId)
        gs.addProperty("meterid", meterId)

        LogUtils.logError(gs)

        when {
            build.isNotEmpty() && floor.isNotEmpty() && roomId.isNotEmpty() && meterId.isNotEmpty() ->
                mWebview.post {
                    mWebview.loadUrl("javascript:getDormInfoResult($gs)")
                }
            else -> mWebview.post {
                mWebview.loadUrl("javascript:getDormInfoResult($build)")
            }
        }
    }

    // Back steps through the page history first and closes the activity only when there is no
    // earlier page.
    override fun onBackPressed() {
        if (mWebview.canGoBack()) mWebview.goBack() else finish()
    }

    // Returns the JPush registration ID for this device and logs it on every read.
    override val key: String get() {
        val id = JPushInterface.getRegistrationID(this)
        LogUtils.logError(id)
        return id
    }

    override fun goFeedBack() {
        // Finishing here means that going back from the feedback screen does not return to this
        // page.
        this.startActivity(Intent(self, FeedBackActivity::class.java))
        finish()
    }


    override fun error(code: Int, msg: String) {
    }

    // The bridge is torn down before super.onDestroy, and the receiver registered in initView is
    // released after it.
    override fun onDestroy() {
        myJavascriptInterface.onDestroy()
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
        mWebview.visibility = View.GONE
    }


    override fun startAliPay(data: String) {
        showActivityToast(this, "正在调起支付宝，请稍等...")
        // The order string is passed unchanged to AlipayHelper.
        AlipayHelper(self).pay(data)
    }

    override fun startWxPay(data: WxPayBean) {
        showActivityToast(this, "正在调起微信支付，请稍等...")
        // The helper is built with the appid taken from the same bean it then pays.
        WxPayHelper(self, data.appid).pay(data)
    }

}
