/*
 * Shows the user's mall orders as a paged list with pull-to-refresh and load-more. The presenter
 * is created and attached on first use and fetches a page by number. It reports back through
 * showOrders, which merges the page into the orders list, and through stopLoad, which ends the
 * refresh and load-more spinners. pageIndex is the only paging state: a refresh resets it to 1,
 * and every page that arrives advances it. Tapping an order with click type 20 opens
 * MallOrderDetailActivity for that order.
 */
package com.velvarix.xianyang.jfapplication.main.mall.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.ViewIds
import com.classic.common.MultipleStatusView
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.entity.MallOrderBean
import com.velvarix.xianyang.jfapplication.main.mall.MallOrderListView
import com.velvarix.xianyang.jfapplication.main.mall.adapter.MallOrderAdapter
import com.velvarix.xianyang.jfapplication.main.mall.presenter.MallOrderPresenter
import com.velvarix.xianyang.jfapplication.utils.showActivityToast
import com.velvarix.xianyang.jfapplication.widget.TopBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class MallOrderActivity : BaseActivity(), MallOrderListView {

    /**
     * Number of the next page to request. While it is 1, the next result replaces the list instead
     * of extending it.
     */
    private var pageIndex = 1

    /**
     * The adapter receives this list when it is built. It is a val that is only changed in place,
     * and each change is followed by notifyDataSetChanged.
     */
    private val orders: MutableList<MallOrderBean> = ArrayList()

    private val presenter: MallOrderPresenter by lazy {
        MallOrderPresenter().apply {
            attach(this@MallOrderActivity)
        }
    }

    private val adapter: MallOrderAdapter by lazy {
        MallOrderAdapter(getSelf(), orders)
    }

    override fun error(code: Int, msg: String) {

    }

    override fun closeMvp() {
        presenter.detach()
    }

    override fun getLayoutId(): Int = R.layout.activity_mall_order

    override fun showOrders(data: List<MallOrderBean>) {
        // On page 1 the old rows are dropped first, so a refresh shows only the fresh data.
        if (pageIndex == 1)
            orders.clear()
        else if (data.size == 0) {
            // an empty later page means there is nothing more to load
            findViewById<SmartRefreshLayout>(ViewIds.dw).finishLoadMoreWithNoMoreData()
        }
        // The counter advances even when the page is empty. For example, after page 1 loads the
        // counter is 2, so the next load-more asks for page 2.
        pageIndex++
        orders.addAll(data)
        adapter.notifyDataSetChanged()

        // Replaces the loading view shown in initView with the list.
        findViewById<MultipleStatusView>(ViewIds.multiView).showContent()
    }


    override fun showOrderError(msg: String) {
        showActivityToast(this, msg)
    }

    override fun initView() {

        findViewById<TopBar>(ViewIds.topbar).run {
            setTitle("订单")
            setOnTopBarClickListener { _, pos ->
                if (pos == TopBar.Pos.LEFT) {
                    finish()
                }
            }
        }

        findViewById<SmartRefreshLayout>(ViewIds.dw).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting the counter before the request makes showOrders clear the list when
                // the result arrives.
                pageIndex = 1
                presenter.getListData(pageIndex)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.getListData(pageIndex)
            }
        })

        findViewById<RecyclerView>(ViewIds.rec).run {
            layoutManager = LinearLayoutManager(getSelf())
        }
        findViewById<RecyclerView>(ViewIds.rec).run {
            adapter = this@MallOrderActivity.adapter
        }
        // The order is passed both as its id and as the whole bean, and the detail screen reads
        // them under the keys id and data.
        adapter.setOnTypeClickListener { obj, position, type ->
            if (type == 20) {
                val intent = Intent(getSelf(), MallOrderDetailActivity::class.java)
                intent.putExtra("id", obj.id)
                intent.putExtra("data", obj)
                startActivityForResult(intent, 20)
            }
        }

        // The loading view stays until the first showOrders call.
        findViewById<MultipleStatusView>(ViewIds.multiView).showLoading()
        presenter.getListData(pageIndex)
    }

    override fun stopLoad() {
        super.stopLoad()
        findViewById<SmartRefreshLayout>(ViewIds.dw).finishRefresh()
        findViewById<SmartRefreshLayout>(ViewIds.dw).finishLoadMore()
    }
}
