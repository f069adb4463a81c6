/*
 * Shows a paged list of claimable vouchers and opens a detail screen for one of them. initView
 * sets up the adapter and the pull-to-refresh layout dw, shows the loading state and asks the
 * presenter for page 1. The presenter answers through the VoucherListView callbacks
 * showVoucherList, error and stopLoad. All of them share the page field: a refresh or a return
 * from the detail screen resets it to 1, and each delivered list advances it, so load-more asks
 * for the page after the last one received.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.entity.GetVoucherBean
import com.velvarix.xianyang.jfapplication.main.home.activity.RedPacketActivity
import com.velvarix.xianyang.jfapplication.main.me.adapter.GetVoucherAdapter
import com.velvarix.xianyang.jfapplication.main.me.presenter.GetVoucherPresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.VoucherListView
import com.velvarix.xianyang.jfapplication.utils.DensityUtils
import com.velvarix.xianyang.jfapplication.widget.SpacesItemDecoration
import com.velvarix.xianyang.jfapplication.widget.TopBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_get_voucher.*

class GetVoucherListActivity : BaseActivity(), VoucherListView {

    // Created and attached to this activity on first access through presenter, which the getList
    // call in initView normally triggers; closeMvp detaches it.
    private val presenterDelegate = lazy {
        GetVoucherPresenter().also {
            it.attach(this@GetVoucherListActivity)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_get_voucher

    private var page = 1
    private val vouchers: MutableList<GetVoucherBean> = mutableListOf()
    override fun closeMvp() {
        presenter.detach()
    }

    override fun initView() {

        topbar.apply {
            setTitle("领取代金券")
            setOnTopBarClickListener { obj, pos ->
                if (pos == TopBar.Pos.LEFT) {
                    finish()
                }
            }
        }

        dw.setOnRefreshListener { }
        adapter = GetVoucherAdapter(self, vouchers)
        // A tap opens RedPacketActivity with the voucher's batchid as extra "id" and request code
        // 300, which onActivityResult matches to reload the list.
        adapter.setOnTypeClickListener { voucher, _, _ ->
            val intent = Intent(self, RedPacketActivity::class.java)
            intent.putExtra("id", voucher.batchid)
            startActivityForResult(intent, 300)
        }
        rcv.run {
            layoutManager = LinearLayoutManager(self)
            adapter = this@GetVoucherListActivity.adapter
            // Puts 8 dp of spacing between items, converted to pixels and truncated to an Int.
            addItemDecoration(SpacesItemDecoration(DensityUtils.dp2px(self, 8).toInt()))
        }

        // multiView.showLoading() is called before the first load, and showVoucherList calls multiView.showContent()
        // after data arrives.
        multiView.showLoading()
        presenter.getList(page)

        dw.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                presenter.getList(page)
            }
        })
        dw.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // There is no reset here because page already points past the last delivered page:
                // after page 1 arrives it is 2, so this requests page 2. After a failed load page
                // is unchanged, so the same page is asked for again.
                presenter.getList(page)
            }
        })

    }

    private lateinit var adapter: GetVoucherAdapter

    private val presenter: GetVoucherPresenter
        get() = presenterDelegate.value

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload from the first page after coming back from the voucher detail screen
        if (requestCode == 300) {
            page = 1
            presenter.getList(page)
        }
    }

    override fun error(code: Int, msg: String) {
        showToast(msg)
        // The error state is shown only while nothing is listed, so a failed load-more keeps the
        // items already on screen; code 1400 additionally switches to multiView.showNoNetwork().
        if (vouchers.size == 0) {
            multiView.showEmpty()
            if (code == 1400) {
                multiView.showNoNetwork()
            }
        }
    }

    override fun stopLoad() {
        // Ends both the refresh and the load-more indicators, since either of them may have
        // started the request.
        super.stopLoad()
        dw.finishRefresh()
        dw.finishLoadMore()
    }

    override fun showVoucherList(list: List<GetVoucherBean>) {
        // Page 1 replaces the list so a refresh does not append duplicates; an empty later page
        // only triggers dw.finishLoadMoreWithNoMoreData() and leaves the existing items.
        if (page == 1) {
            vouchers.clear()
        } else {
            if (list.size == 0) {
                dw.finishLoadMoreWithNoMoreData()
            }
        }
        page++
        vouchers.addAll(list)
        adapter.notifyDataSetChanged()
        multiView.showContent()
    }
}
