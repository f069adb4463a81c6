/*
 * A screen for topping up a card or paying a merchant through Alipay or WeChat Pay; the "type"
 * extra chooses the mode. initView reads the extras and wires the pay-method rows and the pay
 * button, which hands the amount to the presenter. The presenter answers through the PayView
 * callbacks, which start the payment helpers. The result arrives later as a "PaySuccess"
 * broadcast, caught by the receiver registered in initView and unregistered in onDestroy, which
 * swaps the form for a success panel.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import android.view.View
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.entity.BalanceBean
import com.velvarix.xianyang.jfapplication.entity.SweepCodeAliPayBean
import com.velvarix.xianyang.jfapplication.entity.WxPayBean
import com.velvarix.xianyang.jfapplication.main.me.presenter.OnecartoonPresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.PayView
import com.velvarix.xianyang.jfapplication.utils.AlipayHelper
import com.velvarix.xianyang.jfapplication.utils.WxPayHelper
import com.velvarix.xianyang.jfapplication.utils.showActivityToast
import com.velvarix.xianyang.jfapplication.widget.TopBar
import kotlinx.android.synthetic.main.activity_recharge.*
import me.jessyan.autosize.internal.CustomAdapt
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SetTextI18n")
class RechargeActivity : BaseActivity(), PayView, CustomAdapt {

    override fun getLayoutId() = R.layout.activity_recharge
    /**
     * 1 means a merchant payment and any other value means a top-up; it stays -1 when the extra is
     * absent.
     */
    var type = -1
        private set
    var barTitle = ""
        private set
    var body = ""
        private set
    var mid = ""
        private set
    var paymentAmount = ""
        private set
    /**
     * wcode and paymentAmount are set only by showWxPayCode and showAliPayCode, the
     * merchant-payment callbacks, and are read by the receiver to fill the receipt.
     */
    var wcode = ""
        private set
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without payCode reads as 3, so only an explicit 0 counts as success.
            val code = intent.getIntExtra("payCode", 3)
            if (code == 0) {
                showToast("支付成功")
                if (type == 1) {
                    ll.visibility = View.GONE
                    fl_success.visibility = View.GONE
                    fl_success2.visibility = View.VISIBLE
                    // Time and date are both formatted from the same curDate, so the receipt's two
                    // fields show one moment.
                    val sdf = SimpleDateFormat("HH:mm")
                    val curDate = Date(System.currentTimeMillis())//获取当前时间
                    val str = sdf.format(curDate)
                    tv_time.text = str
                    tv_wcode.text = wcode
                    val sd2 = SimpleDateFormat("yyyy-MM-dd")
                    val str2 = sd2.format(curDate)
                    tv_date.text = str2
                    tv_payment_amount.text = paymentAmount
                    // Both success branches send the same "update" broadcast and result code 1122;
                    // only the panel shown differs.
                    val intent = Intent()
                    intent.action = "update"
                    getSelf().sendBroadcast(intent)
                    getSelf().setResult(1122)
                } else {
                    ll.visibility = View.GONE
                    fl_success2.visibility = View.GONE
                    fl_success.visibility = View.VISIBLE
                    val intent = Intent()
                    intent.action = "update"
                    getSelf().sendBroadcast(intent)
                    getSelf().setResult(1122)
                }
            } else {
                showToast("支付失败")
            }
        }
    }
    /**
     * Stays -1 until a pay-method row is tapped, which makes the pay button ask for a method
     * first.
     */
    private var payType = -1//11支付宝，12微信
    /**
     * Created and attached on first use; closeMvp detaches the same instance.
     */
    private val presenter by lazy { OnecartoonPresenter().apply { attach(this@RechargeActivity) } }

    override fun closeMvp() {
        presenter.detach()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        ll.visibility = View.VISIBLE
        fl_success.visibility = View.GONE
        // type has to be read before barTitle, the extras and the labels below, since all of them
        // depend on it.
        type = intent.getIntExtra("type", -1)
        barTitle = if (type == 1) "付款给商家" else "充值"
        if (type == 1) {
            body = intent.getStringExtra("body")
            mid = intent.getStringExtra("mid")
            tv_cname.text = body
        } else {
            tv_cname.text = "校园一卡通"
        }
        val mFilter = IntentFilter()
        mFilter.addAction("PaySuccess")
        // Not exported, so only broadcasts from this app reach the receiver; this registration is
        // paired with unregisterReceiver in onDestroy.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        ll.visibility = View.VISIBLE
        btn_pay.background = ResManager.getLoginButton(getSelf())
        topbar.setTitle(barTitle)
        topbar.setOnTopBarClickListener { view, pos ->
            when (pos) {
                TopBar.Pos.LEFT -> {
                    finish()
                }
            }
        }
        btn_finish.setOnDebouncedClickListener {
            finish()
        }
        ll_ali.setOnDebouncedClickListener {
            payType = 11
            cb_wx.isChecked = false
            cb_ali.isChecked = true
        }
        ll_wx.setOnDebouncedClickListener {
            payType = 12
            cb_wx.isChecked = true
            cb_ali.isChecked = false
        }
        btn_pay.setOnDebouncedClickListener {
            // Only emptiness is checked here; the trimmed text is passed on to the presenter as a
            // string.
            val num = et_num.text.trim().toString()
            if (num.isEmpty()) {
                showToast("请输入${barTitle}金额")
                return@setOnDebouncedClickListener
            }
            // For example, payType 12 with type 1 sends mid, the amount and body to
            // sweepCodeWxPay2, while payType 12 with any other type sends only the amount to
            // rechargeByWxPay.
            when (payType) {
                11 -> {
                    if (type == 1) {
                        presenter.sweepCodeAliPay2(mid, num, body)
                    } else {
                        presenter.rechargeByAlipay(num)
                    }
                }
                12 -> {
                    if (type == 1) {
                        presenter.sweepCodeWxPay2(mid, num, body)
                    } else {
                        presenter.rechargeByWxPay(num)
                    }
                }
                -1 -> {
                    showToast("请选择支付方式")
                }
            }
        }
        // Both labels reuse barTitle, so they follow the mode chosen in initView.
        tv_je.text = "${barTitle}金额"
        btn_pay.text = "$barTitle"
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }

    override fun startAliPay(info: String) {
        showActivityToast(this, "正在调起支付宝支付，请稍等...")
        AlipayHelper(getSelf()).pay(info)
    }

    override fun startWxPay(bean: WxPayBean) {
        showActivityToast(this, "正在调起微信支付，请稍等...")
        // The app id is stored in Constants as well as passed to the helper.
        Constants.WXAPPID = bean.appid
        WxPayHelper(getSelf(), bean.appid).pay(bean)
    }

    override fun showWxPayCode(bean: WxPayBean) {
        showActivityToast(this, "正在调起微信支付，请稍等...")
        Constants.WXAPPID = bean.appid
        // Stored before the WeChat payment starts so the success receipt can show the amount and
        // code later.
        paymentAmount = bean.paymentamt
        wcode = bean.wcode
        WxPayHelper(getSelf(), bean.appid).pay(bean)
    }

    override fun showAliPayCode(bean: SweepCodeAliPayBean) {
        showActivityToast(this, "正在调起支付宝支付，请稍等...")
        paymentAmount = bean.paymentamt
        wcode = bean.wcode
        // Here the Alipay helper gets requeststr from the bean, whereas startAliPay passes its
        // info string directly.
        AlipayHelper(getSelf()).pay(bean.requeststr)
    }

    override fun showBalance(bean: BalanceBean) {

    }

    override fun error(code: Int, msg: String) {

    }

    /**
     * With isBaseOnWidth false, AutoSize scales by height, and a size of zero or less makes it use
     * the globally configured design height.
     */
    override fun getSizeInDp(): Float {
        return 0.0f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

}
