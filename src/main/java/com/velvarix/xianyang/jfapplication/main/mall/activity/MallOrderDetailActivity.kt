/*
 * Shows one mall order's details and lets the user ask for a refund of the whole order or of a
 * single item, or dial the merchant or delivery phone. The header fields come straight from the
 * MallOrderBean in the launching intent. The item list, the refund eligibility and the phone
 * numbers arrive later through the presenter's showOrderDetail. Refunds go through
 * presenter.refundMoney with refund type "1" for the whole order, or "0" plus an item id for one
 * item. showCancelResult then reacts to the outcome according to that type.
 */
package com.velvarix.xianyang.jfapplication.main.mall.activity

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.setOnDebouncedClickListener
import app.resource.ViewIds
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.entity.MallOrderBean
import com.velvarix.xianyang.jfapplication.entity.MallOrderDetailBean
import com.velvarix.xianyang.jfapplication.main.mall.MallOrderDetailView
import com.velvarix.xianyang.jfapplication.main.mall.adapter.OrderDetailAdapter
import com.velvarix.xianyang.jfapplication.main.mall.presenter.MallOrderDetailPresenter
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.velvarix.xianyang.jfapplication.widget.MyLinearLayoutManager
import com.velvarix.xianyang.jfapplication.widget.TopBar

class MallOrderDetailActivity : BaseActivity(), MallOrderDetailView {

    private val presenter: MallOrderDetailPresenter by lazy {
        MallOrderDetailPresenter().apply {
            attach(this@MallOrderDetailActivity)
        }
    }

    private val mAdapter: OrderDetailAdapter by lazy {
        OrderDetailAdapter(getSelf(), ArrayList<MallOrderDetailBean.OrderDetailInfor>())
    }

    /**
     * The intent extra data must be a MallOrderBean, because the non-null cast throws otherwise.
     * MallOrderActivity supplies it together with id.
     */
    private fun getOrder(): MallOrderBean {
        return intent.getSerializableExtra("data") as MallOrderBean
    }

    private fun getOrderId(): String {
        return intent.getStringExtra("id")
    }

    override fun getLayoutId(): Int = R.layout.activity_mall_order_detail

    override fun error(code: Int, msg: String) {

    }

    override fun closeMvp() {
        presenter.detach()
    }

    /**
     * A failed request or an unknown type changes nothing. A successful whole-order refund only
     * relabels the status. A successful item refund reloads the details so the list and the labels
     * show the change.
     */
    override fun showCancelResult(isSuccess: Boolean, refundType: String) {
        if (isSuccess)
            when (refundType) {
                "1" -> findViewById<TextView>(ViewIds.tv_refund).text = "退款中"
                "0" -> presenter.getOrderDetailData(getOrderId())
            }

    }

    override fun showOrderMessage(errorMsg: String) {
        showToast(errorMsg)
    }

    /**
     * Both numbers stay empty until showOrderDetail runs, so tapping a phone control before then
     * does nothing.
     */
    private var merchantTel: String = ""
    private var sendTel: String = ""

    override fun showOrderDetail(it: MallOrderDetailBean) {
        // The payment status comes from the order bean passed in the intent, not from the loaded
        // details; only isAllRefund comes from the details. Values other than 1 and 3 to 6 leave
        // the label unchanged.
        when (getOrder().ispay) {
            1 ->//已支付
                if (it.isAllRefund == 0) {
                    findViewById<TextView>(ViewIds.tv_refund).text = "申请退款"
                    findViewById<TextView>(ViewIds.tv_refund).setOnDebouncedClickListener {
                        Alert.normal3(getSelf(), "是否确定申请退款？", "取消", "确定") { _, _ ->
                            presenter.refundMoney(getOrderId(), "", "1")
                        }
                    }
                } else
                    findViewById<TextView>(ViewIds.tv_refund).text = "已支付"
            3 -> //已退款
                findViewById<TextView>(ViewIds.tv_refund).text = "已退款"
            4 -> //部分退款
                findViewById<TextView>(ViewIds.tv_refund).text = "部分退款"
            5 -> //已完成
                findViewById<TextView>(ViewIds.tv_refund).text = "已完成"
            6 -> //退款中
                findViewById<TextView>(ViewIds.tv_refund).text = "退款中"
        }


        mAdapter.update(it.orderDetailInfors)
        merchantTel = it.merchantTel
        sendTel = it.sendTel
    }

    override fun initView() {
        findViewById<TopBar>(ViewIds.topbar).run {
            setOnTopBarClickListener { _, pos ->
                if (pos == TopBar.Pos.LEFT) {
                    finish()
                }
            }
            setTitle("订单详情")
        }
        val id = getOrderId()

        findViewById<RecyclerView>(ViewIds.rec).run {
            // The list is laid out by MyLinearLayoutManager, with its own scrolling switched off
            // through setScrollEnabled(false).
            layoutManager = MyLinearLayoutManager(getSelf()).apply { setScrollEnabled(false) }
            adapter = this@MallOrderDetailActivity.mAdapter
        }
        findViewById<TextView>(ViewIds.tv_voucher_code).text = "凭证码       " + getOrder().ordercode
        findViewById<TextView>(ViewIds.tv_info).text = getOrder().description
        findViewById<TextView>(ViewIds.tv_time).text = getOrder().paydate

        findViewById<TextView>(ViewIds.tv_merchant_phone).setOnDebouncedClickListener {
            if (merchantTel.length > 0)
                callPhone(merchantTel)
        }
        findViewById<Button>(ViewIds.btn_delivery).setOnDebouncedClickListener {
            if (sendTel.length > 0)
                callPhone(sendTel)
        }

        // 退款
        mAdapter.setOnTypeClickListener { obj, position, type ->
            when (type) {
                // Click type 30 from the adapter asks for a refund of only that item, identified
                // by its orderDetailId, after the user confirms.
                30 ->
                    Alert.normal3(getSelf(), "是否确定申请退款？", "取消", "确定") { _, _ ->
                        presenter.refundMoney(id, obj.orderDetailId, "0")
                    }
            }

        }
        // The order id read above is used both for this first load and for every item refund
        // request.
        presenter.getOrderDetailData(id)
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still has to place
     * the call.
     */
    fun callPhone(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
}
