/*
 * Shows a paged, pull-to-refresh list of sub-messages through the shared MessageView contract; its
 * notice and detail callbacks are left empty. initView ties the adapter to the messages list,
 * shows the loading state and asks the presenter for page 1. Refresh and load-more on dw both call
 * loadMessages with pageIndex, and the presenter answers through showSubMessages or error.
 * stopLoad ends both the refresh and load-more animations, so neither stays spinning whichever
 * gesture started the request.
 */
package com.velvarix.xianyang.jfapplication.main.message.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseFragment
import com.velvarix.xianyang.jfapplication.entity.MessageDetailBean
import com.velvarix.xianyang.jfapplication.entity.MessageSubBean
import com.velvarix.xianyang.jfapplication.entity.NoticeMessageBean
import com.velvarix.xianyang.jfapplication.main.message.adapter.MessageSubAdapter
import com.velvarix.xianyang.jfapplication.main.message.presenter.MessagePresenterImpl
import com.velvarix.xianyang.jfapplication.main.message.view.MessageView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.list_layout.*

class MessageSubFragment : BaseFragment(), MessageView {
    // Holds the next page to request. It starts at 1, is reset to 1 by refresh and goes up by one
    // after each delivered page.
    private  var pageIndex = 1
    private lateinit var messageAdapter: MessageSubAdapter
    // Only filled and cleared in place, never reassigned. This is the list passed to the adapter
    // in initView.
    private val messages: MutableList<MessageSubBean> = mutableListOf()
    override fun closeMvp() {
       presenter.detach()
    }

    override fun error(code: Int, msg: String) {
        showToast(msg)
        // The empty state is shown only when nothing has loaded yet. With items already on screen,
        // a failure produces just the toast. For code 1400, showNoNetwork is requested after
        // showEmpty.
        if (messages.size == 0) {
            multiView.showEmpty()
            if (code == 1400) {
                multiView.showNoNetwork()
            }
        }
    }

    override fun showNotices(bean: List<NoticeMessageBean>) {
    }

    override fun showMessageDetail(it: MessageDetailBean) {
    }

    override fun showSubMessages(data: List<MessageSubBean>) {
        // Page 1 replaces the whole list, as on the first load or a refresh. A later page that
        // comes back empty tells dw there is nothing more to load.
        if (pageIndex == 1) {
            messages.clear()
        } else {
            if (data.size == 0) {
                dw.finishLoadMoreWithNoMoreData()
            }
        }
        // Example: the first load asks for page 1, clears and fills the list, and pageIndex
        // becomes 2. Load-more then asks for page 2, appends it, and pageIndex becomes 3.
        pageIndex++
        messages.addAll(data)
        messageAdapter.notifyDataSetChanged()
        multiView.showContent()
    }

    override fun initView() {
        messageAdapter = MessageSubAdapter(mContext, data = messages)
        with(rec) {
            layoutManager = LinearLayoutManager(this@MessageSubFragment.context)
            adapter = messageAdapter
        }
        multiView.showLoading()
        presenter.loadMessages(pageIndex)
        dw.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Resetting to 1 makes showSubMessages clear the old items when the answer
                // arrives.
                pageIndex = 1
                presenter.loadMessages(pageIndex)
            }
        })
        dw.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                presenter.loadMessages(pageIndex)
            }
        })
    }

    override fun stopLoad() {
        super.stopLoad()
        dw.finishRefresh()
        dw.finishLoadMore()
    }

    override fun getLayoutId(): Int {
        return R.layout.list_layout
    }

    companion object {

        fun newInstance(): MessageSubFragment {
            val args = Bundle()
            val fragment = MessageSubFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Created and attached to this fragment on first access. closeMvp detaches it.
    private val presenter: MessagePresenterImpl
            by lazy { MessagePresenterImpl().apply { attach(this@MessageSubFragment) } }


    override fun onDestroyView() {
        super.onDestroyView()

    }

}
