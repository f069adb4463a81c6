/*
 * Shows one message's HTML content in a WebView. initView picks the cache mode from the network
 * state, wires the top bar and asks the presenter for the detail by the "id" extra.
 * showMessageDetail rewrites image tags through fitImages and loads the result. The presenter is
 * created lazily and attached on first use, and closeMvp detaches it.
 */
package com.velvarix.xianyang.jfapplication.main.message.activity

import android.webkit.WebSettings
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.entity.MessageDetailBean
import com.velvarix.xianyang.jfapplication.entity.MessageSubBean
import com.velvarix.xianyang.jfapplication.entity.NoticeMessageBean
import com.velvarix.xianyang.jfapplication.main.message.presenter.MessagePresenterImpl
import com.velvarix.xianyang.jfapplication.main.message.view.MessageView
import com.velvarix.xianyang.jfapplication.utils.NetUtils
import com.velvarix.xianyang.jfapplication.widget.TopBar
import kotlinx.android.synthetic.main.activity_message_detail.*
import org.jsoup.Jsoup

/**
 * 消息详情
 */
class MessageDetailActivity : BaseActivity(), MessageView {
    /**
     * Because of lazy, closeMvp creates and attaches the presenter if initView never touched it,
     * and then detaches it at once.
     */
    private val presenter by lazy { MessagePresenterImpl().apply { attach(this@MessageDetailActivity) } }

    override fun showMessageDetail(it: MessageDetailBean) {
        // Both the base URL and the history URL are null, and the HTML is read as UTF-8.
        webview.loadDataWithBaseURL(null, fitImages(it.content), "text/html", "utf-8", null);
    }


    // Makes every <img> span the full width with proportional height
    private fun fitImages(content: String?): String {
        // Jsoup wraps the fragment in a full html/head/body document, so the returned string is a
        // whole page rather than only the input.
        val doc = Jsoup.parse(content)
        val imgElements = doc.select("img")
        for (img in imgElements) {
            img.attr("width", "100%")
            img.attr("height", "auto")
        }
        return doc.toString()
    }

    override fun showNotices(bean: List<NoticeMessageBean>) {
    }

    override fun error(code: Int, msg: String) {
    }

    override fun showSubMessages(data: List<MessageSubBean>) {
    }

    override fun closeMvp() {
        presenter.detach()
    }

    override fun initView() {

        // When offline, LOAD_CACHE_ELSE_NETWORK lets a stale cached copy be shown; when online,
        // LOAD_DEFAULT follows the normal cache rules.
        if (NetUtils.isConnected(self)) {//根据有无网络设置cache
            webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT)
        } else {
            webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        }
        //自适应屏幕
        webview.getSettings().setUseWideViewPort(false)
        //设置text字大小
        webview.getSettings().setTextZoom(100)
        topbar.apply {
            setTitle(intent.getStringExtra("title"))
            setOnTopBarClickListener { _, pos ->
                if (pos == TopBar.Pos.LEFT) {
                    finish()
                }
            }
        }

        presenter.loadMessageDetail(intent.getStringExtra("id"))
    }

    override fun getLayoutId(): Int = R.layout.activity_message_detail


}
