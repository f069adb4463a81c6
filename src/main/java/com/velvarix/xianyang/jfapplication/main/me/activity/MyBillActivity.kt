/*
 * Shows the user's bill list with a loading, empty or content state, reloads it on pull-to-refresh
 * and opens a detail screen when an entry is tapped. A lazily created MyBillPresenter is attached
 * to this activity on first use. It is asked for the list in initView and again on each refresh.
 * Results come back through the BillView callbacks showBillList and stopLoad. getBillType gives
 * the launching Intent's "type" extra, or -1 when it is absent, and closeMvp detaches the
 * presenter.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.ViewIds
import com.classic.common.MultipleStatusView
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.entity.MyBillDetailBean
import com.velvarix.xianyang.jfapplication.entity.MyBilsBean
import com.velvarix.xianyang.jfapplication.main.me.adapter.MyBilsAdapter
import com.velvarix.xianyang.jfapplication.main.me.presenter.MyBillPresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.BillView
import com.velvarix.xianyang.jfapplication.widget.TopBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MyBillActivity : BaseActivity(), BillView {
    override fun getBillType(): Int {
        return intent.getIntExtra("type", -1)
    }

    override fun initView() {
        findViewById<TopBar>(ViewIds.topbar).apply {
            setTitle("我的账单")
            // Only the left element reacts, and it closes the screen.
            setOnTopBarClickListener { v, pos ->
                if (pos == TopBar.Pos.LEFT) {
                    finish()
                }
            }
        }
        findViewById<MultipleStatusView>(ViewIds.multiView).showLoading()
        presenter.getBillList()
        findViewById<SmartRefreshLayout>(ViewIds.dw).setOnRefreshListener {
            presenter.getBillList()
        }
        // Paging is off, so each refresh reloads the whole list through getBillList.
        findViewById<SmartRefreshLayout>(ViewIds.dw).setEnableLoadMore(false)
        adapter = MyBilsAdapter(self, arrayListOf())
        // A tap opens BillDetailActivity and passes the tapped bean's detailid as the "id" extra.
        adapter.setOnTypeClickListener { bean, _, _ ->
            startActivity(Intent(self, BillDetailActivity::class.java).apply {
                putExtra("id", bean.detailid)
            })
        }
        findViewById<RecyclerView>(ViewIds.rec).apply {
            layoutManager = LinearLayoutManager(self)
            adapter = this@MyBillActivity.adapter
        }
    }

    override fun stopLoad() {
        // After the base handling, this ends the refresh animation and switches the status view to
        // its error state.
        super.stopLoad()
        findViewById<SmartRefreshLayout>(ViewIds.dw).finishRefresh()
        findViewById<MultipleStatusView>(ViewIds.multiView).showError()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_bill
    }

    override fun closeMvp() {
        presenter.detach()
    }

    override fun error(code: Int, msg: String) {
    }

    override fun showBillList(data: List<MyBilsBean>) {
        // An empty result shows the empty view and any other size shows the content; the adapter
        // is updated in both cases.
        if (data.size == 0) {
            findViewById<MultipleStatusView>(ViewIds.multiView).showEmpty()
        } else {
            findViewById<MultipleStatusView>(ViewIds.multiView).showContent()
        }
        adapter.update(data)
    }

    override fun showBillDetail(data: MyBillDetailBean) {

    }

    /**
     * The presenter is created and attached on its first access, which is the getBillList call in
     * initView.
     */
    private val presenter by lazy { MyBillPresenter().apply { attach(this@MyBillActivity) } }
    private lateinit var adapter: MyBilsAdapter
}
