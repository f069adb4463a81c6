/*
 * Shows the list of other fees and lets the user pay one of them by WeChat or Alipay. initView
 * shows a loading state and asks the presenter for the list, and the presenter answers through
 * showOtherCosts or onPayFailed. Tapping an item of type 2002 opens a pay-type dialog; the
 * presenter then builds an order and calls back startWxPay or startAliPay, which hand the order to
 * the payment helpers. A "PaySuccess" broadcast carrying payCode 0 reloads the list. The receiver
 * is registered at the end of initView and unregistered in onDestroy.
 */
package com.velvarix.xianyang.jfapplication.main.home.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat

import com.classic.common.MultipleStatusView
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.entity.OtherCostBean
import com.velvarix.xianyang.jfapplication.entity.ProjectDetailBean
import com.velvarix.xianyang.jfapplication.entity.TuitionListBean
import com.velvarix.xianyang.jfapplication.entity.WxPayBean
import com.velvarix.xianyang.jfapplication.main.home.adapter.OtherCostAdapter
import com.velvarix.xianyang.jfapplication.main.home.presenter.PayCostPresenterImpl
import com.velvarix.xianyang.jfapplication.main.me.activity.MyBillActivity
import com.velvarix.xianyang.jfapplication.main.view.PayView
import com.velvarix.xianyang.jfapplication.utils.AlipayHelper
import com.velvarix.xianyang.jfapplication.utils.WxPayHelper
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.velvarix.xianyang.jfapplication.widget.TopBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class OtherCostActivity : BaseActivity(), PayView {

    /**
     * Handles "PaySuccess" broadcasts. A missing extra reads as 3 and a null intent gives a null
     * payCode, so only an explicit payCode of 0 reloads the list; anything else shows a failure
     * toast.
     */
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val payCode = intent?.getIntExtra("payCode", 3)
            if (payCode == 0) {
                presenter.loadOtherList()
            } else {
                showToast("支付失败")
            }
        }
    }
    /**
     * Starts empty and is filled only through update() in showOtherCosts.
     */
    private val adapter by lazy { OtherCostAdapter(getSelf(), mutableListOf()) }
    /**
     * The refresh spinner is stopped in both branches. An empty list switches to the empty view
     * without calling update, so the adapter keeps its earlier items behind that view.
     */
    override fun showOtherCosts(list: List<OtherCostBean>) {
        findViewById<SmartRefreshLayout>(R.id.dw).finishRefresh()
        if (list.isNullOrEmpty()) {
            findViewById<MultipleStatusView>(R.id.multiView).showEmpty()
        } else {
            findViewById<MultipleStatusView>(R.id.multiView).showContent()
            adapter.update(list)
        }
    }

    override fun showProjectDetails(
        list: List<ProjectDetailBean>,
        taskName: String,
        projectID: String,
    ) {
    }

    override fun showTuitionList(list: List<TuitionListBean>) {

    }

    override fun error(code: Int, msg: String) {
    }


    override fun closeMvp() {
        presenter.detach()
    }

    /**
     * Ends any running pull-to-refresh and replaces the content with the error view.
     */
    override fun onPayFailed(code: Int, msg: String) {
        findViewById<SmartRefreshLayout>(R.id.dw).finishRefresh()
        findViewById<MultipleStatusView>(R.id.multiView).showError()
    }

    override fun startAliPay(info: String) {
        AlipayHelper(getSelf()).pay(info)
    }

    override fun startWxPay(info: WxPayBean) {
        // Copies the order's appid into the shared Constants.WXAPPID before paying, so other code
        // reading that field sees this order's app id.
        Constants.WXAPPID = info.appid
        WxPayHelper(getSelf(), info.appid).pay(info)
    }


    /**
     * Created and attached on first access, normally the loadOtherList call in initView; closeMvp
     * detaches it.
     */
    private val presenter by lazy {
        PayCostPresenterImpl().apply {
            attach(this@OtherCostActivity)
        }
    }

    override fun initView() {
        val topBar = findViewById<TopBar>(R.id.topbar)
        topBar.title = "其它费用"
        topBar.initElements(
            TopBar.ELEMENT.IMG, TopBar.ELEMENT.TEXT, TopBar.ELEMENT.TEXT
        )
        topBar.setTexts("账单", TopBar.Pos.RIGHT)
        // The left element closes the screen; the right "账单" text opens MyBillActivity with type
        // 1.
        topBar.setOnTopBarClickListener { view, pos ->
            if (pos == TopBar.Pos.LEFT) {
                finish()
            } else if (pos == TopBar.Pos.RIGHT) {
                startActivity(Intent(topBar.context, MyBillActivity::class.java).apply {
                    putExtra("type", 1)
                })
            }
        }
        // The loading view stays until showOtherCosts or onPayFailed swaps it out.
        findViewById<MultipleStatusView>(R.id.multiView).showLoading()
        presenter.loadOtherList()
        // Load-more is off, so the only way to ask again is pull-to-refresh, which reloads the
        // whole list.
        findViewById<SmartRefreshLayout>(R.id.dw).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.dw).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                presenter.loadOtherList()
            }

        })
        findViewById<RecyclerView>(R.id.rec).apply {
            layoutManager = LinearLayoutManager(getSelf())
            adapter = this@OtherCostActivity.adapter
        }
        // Only clicks of type 2002 react. The dialog shows the item's price followed by " 元". A
        // choice of 11 places a WeChat order and 12 places an Alipay order, both with an empty
        // first argument and "1" as the last. Any other choice does nothing.
        adapter.setOnTypeClickListener { bean, i, type ->
            if (type == 2002) {
                Alert.selectPayType(
                    getSelf(),
                    bean.price + " 元"
                ) { pay, b ->
                    if (pay == 11) {
                        showToast("调起微信支付")
                        presenter.addWxPayOrder("", bean.projectname, bean.price, "1")
                    } else if (pay == 12) {
                        showToast("调起支付宝支付")
                        presenter.addAliPayOrder("", bean.projectname, bean.price, "1")
                    }
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("PaySuccess")
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only this app's own
        // "PaySuccess" intents reach the receiver.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration at the end of initView.
        unregisterReceiver(mBroadcastReceiver)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_other_cost
    }
}
