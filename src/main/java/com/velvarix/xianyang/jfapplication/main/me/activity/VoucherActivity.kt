/*
 * Paged list of the user's vouchers with pull-to-refresh and load-more. VoucherPresenterImpl loads
 * a page number and answers through showMyVouchers, error and stopLoad. pageNum and the vouchers
 * list are the shared state. The adapter renders vouchers directly, and showMyVouchers appends to
 * that list and advances pageNum. Refresh resets pageNum to 1, so the next result replaces the
 * list.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.entity.MyVoucherBean
import com.velvarix.xianyang.jfapplication.main.me.adapter.VoucherAdapter
import com.velvarix.xianyang.jfapplication.main.me.presenter.VoucherPresenterImpl
import com.velvarix.xianyang.jfapplication.main.payment.view.MyVoucherView
import com.velvarix.xianyang.jfapplication.utils.DensityUtils
import com.velvarix.xianyang.jfapplication.widget.SpacesItemDecoration
import com.velvarix.xianyang.jfapplication.widget.TopBar
import kotlinx.android.synthetic.main.activity_voucher.*
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class VoucherActivity : BaseActivity(), MyVoucherView {
    private val presenter by lazy { VoucherPresenterImpl().apply { attach(this@VoucherActivity) } }
    override fun closeMvp() = presenter.detach()
    /**
     * Next page to request. For example, after page 1 arrives it becomes 2, which load-more then
     * asks for.
     */
    private var pageNum = 1
    private val vouchers = mutableListOf<MyVoucherBean>()
    private lateinit var adapter: VoucherAdapter
    override fun error(code: Int, msg: String) {
        showToast(msg)
        // A placeholder replaces the list only when it is empty. With vouchers already shown, the
        // toast alone reports the failure.
        if (vouchers.isEmpty()) {
            multiView.showEmpty()
            // Code 1400 replaces the empty view that was just shown with the no-network view.
            if (code == 1400) {
                multiView.showNoNetwork()
            }
        }
    }

    override fun initView() {
        topbar.setTitle("代金券")
        topbar.setOnTopBarClickListener { _, pos ->
            if (pos == TopBar.Pos.LEFT) {
                finish()
            }
        }
        tv_get.setOnDebouncedClickListener {
            startActivity(Intent(self, GetVoucherListActivity::class.java))
        }
        dw.setOnRefreshListener(OnRefreshListener {
        })
        adapter = VoucherAdapter(self, vouchers)
        rcv.apply {
            this.layoutManager = LinearLayoutManager(self)
            // Qualified because, inside apply, a bare adapter would refer to the RecyclerView's
            // own property.
            adapter = this@VoucherActivity.adapter
            // Item spacing of 8 dp, converted to pixels for the current screen density.
            addItemDecoration(SpacesItemDecoration(DensityUtils.dp2px(self, 8).toInt()))
        }
        multiView.showLoading()
        presenter.loadVouchers(pageNum)
        dw.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                pageNum = 1
                presenter.loadVouchers(pageNum)
            }

        })
        dw.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                presenter.loadVouchers(pageNum)
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_voucher
    }

    override fun stopLoad() {
        super.stopLoad()
        // Both indicators are ended because the same callback follows a refresh and a load-more.
        dw.finishRefresh()
        dw.finishLoadMore()
    }

    override fun showMyVouchers(data: List<MyVoucherBean>) {
        // Page 1 replaces the list, either on the initial load or on a refresh. A later page that
        // comes back empty marks the end, so load-more stops offering more.
        if (pageNum == 1) {
            vouchers.clear()
        } else if (data.isEmpty()) {
            dw.finishLoadMoreWithNoMoreData()
        }
        pageNum++
        vouchers.addAll(data)
        adapter.notifyDataSetChanged()
        multiView.showContent()
    }
}
