/*
 * Claims a voucher whose id comes from the launching intent and shows its amount. initView sends
 * the id to the presenter, which calls back showRedPacket on success or error on failure.
 * showRedPacket fills every label, while error blanks them and shows an alert that closes the
 * screen.
 */
package com.velvarix.xianyang.jfapplication.main.home.activity

import android.content.Intent
import android.widget.TextView

import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.entity.GetRedPacketBean
import com.velvarix.xianyang.jfapplication.main.home.presenter.RedPacketPresenter
import com.velvarix.xianyang.jfapplication.main.me.activity.VoucherActivity
import com.velvarix.xianyang.jfapplication.main.view.RedPacketView
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.velvarix.xianyang.jfapplication.widget.TopBar

import me.jessyan.autosize.internal.CustomAdapt

class RedPacketActivity : BaseActivity(), CustomAdapt, RedPacketView {


    /**
     * Attached lazily on first use in initView; closeMvp detaches it.
     */
    private val presenter by lazy {
        RedPacketPresenter().apply {
            attach(this@RedPacketActivity)
        }
    }

    /**
     * With false, AutoSize scales this screen by height instead of width.
     */
    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun getSizeInDp(): Float {
        return 0F
    }

    override fun closeMvp() {
        presenter.detach()
    }

    /**
     * Blanks four of the labels; tv_num is left as it was. Confirming the alert, which shows msg,
     * finishes the activity.
     */
    override fun error(code: Int, msg: String) {
        findViewById<TextView>(R.id.tv_1).setText("")
        findViewById<TextView>(R.id.tv_go_look).setText("")
        findViewById<TextView>(R.id.tv_tips).setText("")
        findViewById<TextView>(R.id.tv_y).setText("")
        Alert.normal2(getSelf(), "", msg, "确定") { normal, b ->
            finish()
        }
    }

    override fun initView() {
        val topbar = findViewById<TopBar>(R.id.topbar)
        topbar.title = "代金券"
        topbar.setOnTopBarClickListener { view, pos ->
            if (pos == TopBar.Pos.LEFT) {
                finish()
            }
        }
        // Debounced, so a quick double tap opens VoucherActivity only once.
        findViewById<TextView>(R.id.tv_go_look).setOnDebouncedClickListener {
            startActivity(Intent(getSelf(), VoucherActivity::class.java))
        }
        // Holds null when the extra is missing, and it is passed to the presenter unchanged.
        val id = intent.getStringExtra("id")
        presenter.receiveRedPacket(id)
    }

    /**
     * Sets the fixed labels only here, after a successful claim. The amount is shown exactly as
     * the price string arrives.
     */
    override fun showRedPacket(data: GetRedPacketBean) {
        findViewById<TextView>(R.id.tv_1).setText("恭喜获得")
        findViewById<TextView>(R.id.tv_go_look).setText("去查看代金券")
        findViewById<TextView>(R.id.tv_tips).setText("代金券已存入你的券包，请在我的-券包中查看")
        findViewById<TextView>(R.id.tv_y).setText("元")
        findViewById<TextView>(R.id.tv_num).setText(data.price)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_red_packet
    }
}
