/*
 * Shows one bill's details. The id extra from the launching intent is passed to the presenter when
 * the view is set up, and the presenter calls showBillDetail to fill the text views. BillView's
 * other members answer getBillType with -1 and do nothing for showBillList and error.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.entity.MyBillDetailBean
import com.velvarix.xianyang.jfapplication.entity.MyBilsBean
import com.velvarix.xianyang.jfapplication.main.me.presenter.MyBillPresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.BillView
import com.velvarix.xianyang.jfapplication.widget.TopBar
import kotlinx.android.synthetic.main.activity_bill_detail.*

class BillDetailActivity : BaseActivity(), BillView {
    // Attached on first access, which is the getBillById call in initView; closeMvp detaches it.
    private val presenter: MyBillPresenter by lazy { MyBillPresenter().also { it.attach(this@BillDetailActivity) } }

    override fun getBillType(): Int {
        return -1
    }

    override fun closeMvp() {
        presenter.detach()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bill_detail
    }

    override fun showBillDetail(myBillDetailBean: MyBillDetailBean) {
        // The price is prefixed with a yuan sign and two spaces, so a price of 12.5 shows as "¥
        // 12.5".
        tv_price.text = "¥  ${myBillDetailBean.price}"
        tv_pay_type.text = myBillDetailBean.payway
        tv_time.text = myBillDetailBean.paytime
        tv_id.text = myBillDetailBean.transactionId
        tv_paperid.text = myBillDetailBean.ticketno
    }

    override fun initView() {
        topbar.setTitle("订单详情")
        topbar.setOnTopBarClickListener { _, pos ->
            if (TopBar.Pos.LEFT == pos)
                finish()
        }
        // getStringExtra yields null when the intent carries no id extra, and that value is passed
        // to the presenter unchanged.
        presenter.getBillById(intent.getStringExtra("id"))
    }

    override fun showBillList(list: List<MyBilsBean>) {
    }

    override fun error(id: Int, msg: String) {

    }
}
