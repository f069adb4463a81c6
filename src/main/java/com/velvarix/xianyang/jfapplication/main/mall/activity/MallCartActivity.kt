/*
 * Shows the shopping cart, lets the user change quantities, delete checked items and pay for
 * checked items. The activity is the MallCartView for MallCartPresenter: it asks the presenter for
 * data with Constants.IDENTITY, and the presenter answers through showCart, updateCartItem,
 * showMallPay, error and stopLoad. MallCartAdapter holds the rows, and their isCheck flags decide
 * what both deletion and checkout act on. Payment starts in a dialog, goes through the presenter
 * to WxPayHelper or AlipayHelper, and ends when a local "PaySuccess" broadcast arrives.
 */
package com.velvarix.xianyang.jfapplication.main.mall.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle
import com.velvarix.xianyang.jfapplication.entity.MallCartBean
import com.velvarix.xianyang.jfapplication.entity.MallPayBean
import com.velvarix.xianyang.jfapplication.entity.MallPayRequestBean
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean
import com.velvarix.xianyang.jfapplication.main.mall.MallCartView
import com.velvarix.xianyang.jfapplication.main.mall.adapter.MallCartAdapter
import com.velvarix.xianyang.jfapplication.main.mall.presenter.MallCartPresenter
import com.velvarix.xianyang.jfapplication.net.MallCall2
import com.velvarix.xianyang.jfapplication.utils.AlipayHelper
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.utils.WxPayHelper
import com.velvarix.xianyang.jfapplication.utils.showActivityToast
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.velvarix.xianyang.jfapplication.widget.TopBar
import kotlinx.android.synthetic.main.activity_mall_cart.*

import java.math.BigDecimal
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 购物车
 */
class MallCartActivity : BaseActivity(), MallCartView {

    /**
     * Created on first use and attached to this view at that moment; closeMvp detaches it.
     */
    private val presenter: MallCartPresenter by lazy { MallCartPresenter().apply { attach(this@MallCartActivity) } }
    private val adapter: MallCartAdapter by lazy { MallCartAdapter(self, ArrayList()) }
    override fun closeMvp() {
        presenter.detach()
    }


    override fun error(code: Int, msg: String) {
        showActivityToast(this, msg)
    }


    /**
     * Only a true value acts: it sets result code 200 for the caller and reloads the cart, while
     * false does nothing.
     */
    override fun setAllChecked(checked: Boolean) {
        if (checked) {
            self.setResult(200)
            presenter.getListData(Constants.IDENTITY)
        }
    }

    override fun initView() {
        MallCall2.init()
        topbar.apply {
            initElements(TopBar.ELEMENT.IMG, TopBar.ELEMENT.TEXT, TopBar.ELEMENT.IMG)
            setImageRes(R.mipmap.icon_delete2, TopBar.Pos.RIGHT)
            setTitle("购物车")
            setOnTopBarClickListener { _, pos ->
                when (pos) {
                    TopBar.Pos.LEFT -> finish()
                    TopBar.Pos.RIGHT -> {
                        // Collects the orderDetailId of each checked row; with nothing checked the
                        // handler returns and no dialog appears.
                        val entities = adapter.mEntities
                        if (!entities.isNullOrEmpty()) {
                            val selectId = ArrayList<String>()
                            for (e in entities) {
                                if (e.isCheck) selectId.add(e.orderDetailId)
                            }
                            if (selectId.isEmpty()) return@setOnTopBarClickListener
                            Alert.normal3(self, "确认要删除吗?", "取消", "确认") { i, _ ->
                                when (i) {
                                    // Index 1 is the only choice that deletes; every other index
                                    // just closes the alert.
                                    1 -> presenter.deleteShopCar(selectId)
                                    else -> Alert.close()
                                }
                            }
                        }
                    }
                }
            }
        }
        val rec = rec.apply {
            layoutManager = LinearLayoutManager(self)
        }
        rec.adapter = adapter.apply {
            setListener(object : MallCartAdapter.CartChangeListener {
                override fun onCartChange(type: Int, data: MallCartBean, position: Int) {
                    // Every quantity change reported by a row goes to the presenter together with
                    // its change type and row position.
                    presenter.updateShopCarAmount(data, type, Constants.IDENTITY, position)
                }

            })
        }
        presenter.getListData(Constants.IDENTITY)
        // Pull-to-refresh reloads the list; stopLoad ends the refresh animation through dw.finishRefresh().
        dw.setOnRefreshListener(OnRefreshListener {
            presenter.getListData(Constants.IDENTITY)
        })
        go_buy.apply {
            setOnDebouncedClickListener {
                val entities = adapter.mEntities
                val subpaybillList = ArrayList<MallPayRequestBean.SubPayBill>()
                // Sums salesPrice times goodNum over checked rows in BigDecimal, so 12.5 × 3 =
                // 37.5 plus 5 × 2 = 10 gives a total of 47.5, and each line's own product is sent
                // as that line's amount.
                var total = BigDecimal(0)
                for (m in entities) {
                    if (m.isCheck) {
                        val p = BigDecimal(m.salesPrice).multiply(BigDecimal(m.goodNum))
                        total = total.add(p)
                        subpaybillList.add(MallPayRequestBean.SubPayBill(m.goodId, m.goodNum.toString(), m.orderDetailId, p.toString()))
                    }
                }
                // A toast replaces the pay dialog when no row is checked.
                if (subpaybillList.isEmpty()) {
                    showActivityToast(this@MallCartActivity, "请先选择商品")
                    return@setOnDebouncedClickListener
                }
                // systemType stays empty for any school type other than SXFZ and HJXY.
                var systemType = ""
                if (Constants.school_Type == SchoolTyle.SXFZ) {
                    systemType = "2"
                } else if (Constants.school_Type == SchoolTyle.HJXY) {
                    systemType = "3"
                }

                var name = ""
                var phone = ""
                // name and phone stay empty unless the stored login is a UserLoginBean.
                when (val obj = SpHelper.userLogin) {
                    is UserLoginBean -> {
                        name = obj.name
                        phone = obj.tel
                    }
                }
                // 11: pay type "1", 12: pay type "2"
                Alert.selectPayType(self, "${total} 元") { index, _ ->
                    when (index) {
                        11 -> {
                            val p = MallPayRequestBean("1", subpaybillList, total.toString(), Constants.IDENTITY,
                                    systemType, Constants.appiconid, Constants.merchantid, "1", name, phone)
                            presenter.pay(p)
                        }
                        12 -> {
                            val p = MallPayRequestBean("2", subpaybillList, total.toString(), Constants.IDENTITY,
                                    systemType, Constants.appiconid, Constants.merchantid, "1", name, phone)
                            presenter.pay(p)
                        }
                    }
                }
            }
        }
        // Registered as not exported, so only broadcasts from inside the app reach the receiver;
        // onDestroy unregisters it.
        val intentFilter = IntentFilter().also { it.addAction("PaySuccess") }
        ContextCompat.registerReceiver(self, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing payCode falls back to 3, so only an explicit 0 counts as success; success
            // opens the order list and reloads the cart.
            val code = intent.getIntExtra("payCode", 3)
            if (code == 0) {
                showToast("支付成功")
                startActivity(Intent(self, MallOrderActivity::class.java))
                presenter.getListData(Constants.IDENTITY)
            } else {
                showToast("支付失败")
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        self.unregisterReceiver(mBroadcastReceiver)
    }


    override fun stopLoad() {
        super.stopLoad()
        dw.finishRefresh()
    }

    override fun getLayoutId(): Int = R.layout.activity_mall_cart

    override fun showMallPay(it: MallPayBean) {
        // A payType of "1" stores the payload appid in Constants.WXAPPID before starting
        // WxPayHelper, "2" hands payString to AlipayHelper, and any other value starts no payment.
        when (it.payType) {
            "1" -> {
                Constants.WXAPPID = it.appid
                WxPayHelper(self, it.appid).pay(it)
            }
            "2" -> {
                AlipayHelper(self).pay(it.payString)
            }
        }
    }

    override fun showCart(data: List<MallCartBean>) {
        // The checkout button is hidden for an empty cart and shown otherwise, before the rows are
        // replaced.
        if (data.isEmpty()) {
            go_buy.visibility = View.GONE
        } else {
            go_buy.visibility = View.VISIBLE
        }
        adapter.update(data)
    }

    override fun updateCartItem(checked: Boolean, data: MallCartBean, position: Int) {
        // Only the row at position is replaced; the checked argument is not used here.
        adapter.updateItem(position, data)
    }
}
