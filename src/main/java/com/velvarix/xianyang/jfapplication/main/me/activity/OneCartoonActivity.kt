/*
 * Shows a card balance and lets the user open its bill list or start a recharge. It also reloads
 * the balance whenever an "update" broadcast arrives. The first figure comes from the launching
 * Intent's "balance" extra, and later figures come from OnecartoonPresenter through showBalance.
 * Both paths show a 0.00 text when the value is null or empty. The receiver is registered in
 * initView and unregistered in onDestroy, so those two calls must stay paired.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Button
import android.widget.TextView
import app.click.setOnDebouncedClickListener
import app.resource.ViewIds
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.entity.BalanceBean
import com.velvarix.xianyang.jfapplication.entity.SweepCodeAliPayBean
import com.velvarix.xianyang.jfapplication.entity.WxPayBean
import com.velvarix.xianyang.jfapplication.main.me.presenter.OnecartoonPresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.PayView
import com.velvarix.xianyang.jfapplication.utils.LogUtils
import com.velvarix.xianyang.jfapplication.widget.TopBar

class OneCartoonActivity : BaseActivity(), PayView {
    override fun getLayoutId(): Int {
        return R.layout.activity_one_cartoon
    }

    /**
     * Each broadcast that matches the "update" filter from initView asks the presenter for the
     * balance, and the answer arrives in showBalance.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            presenter.loadBalance()
        }
    }

    override fun initView() {
        findViewById<Button>(ViewIds.btn_recharge).apply {
            // ResManager supplies the recharge button's background for this context.
            background = ResManager.getLoginButton(self)
        }

        val filter = IntentFilter()
        filter.addAction("update")

        self.registerReceiver(updateReceiver, filter)
        findViewById<TopBar>(ViewIds.topbar).apply {
            setTitle("校园一卡通")
            initElements(TopBar.ELEMENT.IMG, TopBar.ELEMENT.TEXT, TopBar.ELEMENT.TEXT)
            setTexts("账单", TopBar.Pos.RIGHT)
            // Left closes the screen and right opens OneCartoonBillActivity.
            setOnTopBarClickListener { v, pos ->
                if (pos == TopBar.Pos.LEFT) {
                    finish()
                } else if (pos == TopBar.Pos.RIGHT) {
                    startActivity(Intent(self, OneCartoonBillActivity::class.java))
                }
            }
        }
        val balance = intent.getStringExtra("balance")
        // A missing or empty extra shows 0.00 rather than a blank amount.
        if (balance.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.tv_balance).text = "余额    0.00"
        } else {
            findViewById<TextView>(ViewIds.tv_balance).text = "余额    $balance"
        }
        findViewById<Button>(ViewIds.btn_recharge).setOnDebouncedClickListener {
            // Starts RechargeActivity for a result with request code 1000.
            startActivityForResult(Intent(self, RechargeActivity::class.java), 1000)

        }
    }


    override fun closeMvp() {
        presenter.detach()
    }

    override fun error(code: Int, msg: String) {

    }

    override fun showBalance(bean: BalanceBean) {
        LogUtils.instance.log(bean)
        // This uses the same fallback as initView, so a null or empty balance from the presenter
        // also shows 0.00.
        if (bean.balance.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.tv_balance).text = "余额    0.00"
        } else {
            findViewById<TextView>(ViewIds.tv_balance).text = "余额    ${bean.balance}"
        }
    }

    /**
     * Created and attached on first access, which can come from the first broadcast received.
     */
    private val presenter by lazy { OnecartoonPresenter().apply { attach(this@OneCartoonActivity) } }


    override fun startWxPay(bean: WxPayBean) {

    }

    override fun startAliPay(info: String) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the receiver that initView registered, so it is no longer called after the
        // activity is destroyed.
        self.unregisterReceiver(updateReceiver)
    }

    override fun showAliPayCode(bean: SweepCodeAliPayBean) {

    }

    override fun showWxPayCode(bean: WxPayBean) {

    }
}
