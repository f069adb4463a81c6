/*
 * Shows a paged, pull-to-refresh list of notices through the shared MessageView contract; only
 * showNotices among its data callbacks does anything. initView binds the adapter to the notices
 * list, shows the loading state and requests page 1. Pulling down or loading more on dw calls
 * loadNotices with pageIndex, and results come back through showNotices or error. Each answer
 * advances pageIndex, so paging only moves forward until a refresh sets it back to 1.
 */
package com.velvarix.xianyang.jfapplication.main.message.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseFragment
import com.velvarix.xianyang.jfapplication.entity.MessageDetailBean
import com.velvarix.xianyang.jfapplication.entity.MessageSubBean
import com.velvarix.xianyang.jfapplication.entity.NoticeMessageBean
import com.velvarix.xianyang.jfapplication.main.message.adapter.NoticeAdapter
import com.velvarix.xianyang.jfapplication.main.message.presenter.MessagePresenterImpl
import com.velvarix.xianyang.jfapplication.main.message.view.MessageView
import com.velvarix.xianyang.jfapplication.utils.LogUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.list_layout.*

class NoticeFragment : BaseFragment(), MessageView {
    private lateinit var noticeAdapter: NoticeAdapter
    // Only changed in place, never reassigned. This is the list passed to the adapter in initView.
    private val notices: MutableList<NoticeMessageBean> = mutableListOf()
    // Holds the next notice page to request, starting from 1.
    private  var pageIndex = 1
    override fun closeMvp() {
       presenter.detach()
    }

    override fun error(code: Int, msg: String) {
        showToast(msg)
        // A failure switches to the empty or no-network view only while no notices are shown.
        // Otherwise the toast is the only feedback. Code 1400 requests showNoNetwork after
        // showEmpty.
        if (notices.size == 0) {
            multiView.showEmpty()
            if (code == 1400) {
                multiView.showNoNetwork()
            }
        }
    }

    override fun showNotices(bean: List<NoticeMessageBean>) {
        // Page 1 discards the previous notices. An empty later page marks dw as having no more
        // data, so further load-more is stopped.
        if (pageIndex == 1) {
            notices.clear()
        } else {
            if (bean.size == 0) {
                dw.finishLoadMoreWithNoMoreData()
            }
        }
        // Advanced even for an empty page. Example: pages 1 and 2 loaded leave pageIndex at 3, and
        // the next load-more asks for page 3.
        pageIndex++
        notices.addAll(bean)
        noticeAdapter.notifyDataSetChanged()
        multiView.showContent()
    }

    override fun showMessageDetail(it: MessageDetailBean) {
    }

    override fun showSubMessages(data: List<MessageSubBean>) {
    }

    override fun initView() {
        noticeAdapter = NoticeAdapter(data = notices, mContext = mContext)
        with(rec) {
            layoutManager = LinearLayoutManager(this@NoticeFragment.context)
            adapter = noticeAdapter
        }
        multiView.showLoading()
        presenter.loadNotices(pageIndex)
        dw.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Going back to page 1 makes the next showNotices replace rather than append.
                pageIndex = 1
                presenter.loadNotices(pageIndex)
            }
        })
        dw.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                presenter.loadNotices(pageIndex)
            }
        })
    }

    override fun stopLoad() {
        // Ends both the refresh and the load-more animations, since either gesture may have
        // started the request.
        super.stopLoad()
        dw.finishRefresh()
        dw.finishLoadMore()
    }

    override fun getLayoutId(): Int {
        return R.layout.list_layout
    }

    companion object {

        fun newInstance(): NoticeFragment {
            // Here `this` is the companion object, so the companion is logged, not the new
            // fragment.
            LogUtils.instance.log(this)
            val args = Bundle()
            val fragment = NoticeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Built lazily and attached to this fragment on first access. closeMvp detaches it.
    private val presenter: MessagePresenterImpl
            by lazy { MessagePresenterImpl().apply { attach(this@NoticeFragment) } }


    override fun onDestroyView() {
        super.onDestroyView()

    }

}
