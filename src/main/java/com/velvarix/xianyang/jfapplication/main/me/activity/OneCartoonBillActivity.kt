/*
 * Shows the card's bill history as a paged list with pull-to-refresh and load-more. page holds the
 * next page number to request. showBills clears bills for a page-1 reply, then appends the data,
 * advances page and notifies the adapter. Refresh therefore resets page to 1, and load-more asks
 * for the current value. bills is the list passed to BillAdapter and is changed in place.
 * OneCartoonBillPresenter is created and attached lazily and is detached in closeMvp.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.ViewIds
import com.classic.common.MultipleStatusView
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.entity.BillBean
import com.velvarix.xianyang.jfapplication.main.me.adapter.BillAdapter
import com.velvarix.xianyang.jfapplication.main.me.presenter.OneCartoonBillPresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.BillListView
import com.velvarix.xianyang.jfapplication.widget.TopBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class OneCartoonBillActivity : BaseActivity(), BillListView {
    /**
     * Starts at 1; once pages 1 and 2 have loaded it is 3, so the next load-more requests page 3.
     */
    private var page = 1
    private val bills by lazy { arrayListOf<BillBean>() }

    override fun getLayoutId(): Int {
        return R.layout.activity_one_cartoon_bill
    }


    override fun closeMvp() {
        presenter.detach()
    }

    override fun error(code: Int, msg: String) {
        // The status view changes only while no bills are held: it shows the empty view, which
        // code 1400 replaces with the no-network view.
        showToast(msg)
        if (bills.size == 0) {
            findViewById<MultipleStatusView>(ViewIds.multiView).showEmpty()
            if (code == 1400) {
                findViewById<MultipleStatusView>(ViewIds.multiView).showNoNetwork()
            }
        }
    }

    override fun showBills(data: List<BillBean>) {
        // A page-1 reply replaces the list. An empty later page tells the refresh layout there is
        // no more data, and page still advances.
        if (page == 1) {
            bills.clear()
        } else if (data.size == 0) {
            findViewById<SmartRefreshLayout>(ViewIds.dw).finishLoadMoreWithNoMoreData()
        }
        page += 1
        bills.addAll(data)
        // The adapter was built over bills, so it is notified after the in-place change.
        adapter.notifyDataSetChanged()
        findViewById<MultipleStatusView>(ViewIds.multiView).showContent()
    }

    override fun initView() {
        findViewById<TopBar>(ViewIds.topbar).apply {
            setTitle("账单")
            setOnTopBarClickListener { _, pos ->
                if (pos == TopBar.Pos.LEFT) {
                    finish()
                }
            }
        }

        adapter = BillAdapter(
            self,
            bills
        )
        val orderType = intent.getIntExtra("type", -1)
        adapter.setOnTypeClickListener { _, _, _ ->
        }
        findViewById<RecyclerView>(ViewIds.rec).apply {
            layoutManager = LinearLayoutManager(self)
            adapter = this@OneCartoonBillActivity.adapter
        }

        findViewById<MultipleStatusView>(ViewIds.multiView).showLoading()
        // The first load asks for page 1.
        presenter.getList(page)
        findViewById<SmartRefreshLayout>(ViewIds.dw).setOnRefreshListener {
            // Resetting to 1 makes the next showBills clear the old bills before adding new ones.
            page = 1
            presenter.getList(page)
        }
        findViewById<SmartRefreshLayout>(ViewIds.dw).setOnLoadMoreListener {
            presenter.getList(page)
        }
    }

    override fun stopLoad() {
        super.stopLoad()
        findViewById<SmartRefreshLayout>(ViewIds.dw).finishRefresh()
        // Ends whichever refresh or load-more animation is running.
        findViewById<SmartRefreshLayout>(ViewIds.dw).finishLoadMore()
    }

    private val presenter by lazy { OneCartoonBillPresenter().apply { attach(this@OneCartoonBillActivity) } }
    private lateinit var adapter: BillAdapter
}
