/*
 * Builds the message screen from two swipeable pages, a NoticeFragment first and a
 * MessageSubFragment second. The pages sit in a ViewPager, and a TabLayout bound to it shows one
 * tab per page, labelled with that page's title from the adapter.
 */
package com.velvarix.xianyang.jfapplication.main.message.fragment

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseFragment
import com.velvarix.xianyang.jfapplication.main.message.adapter.MessageFragmentAdapter
import kotlinx.android.synthetic.main.fragment_message.*

class MessageFragment : BaseFragment() {

    private var title: String? = null
    override fun initView() {
        with(vp) {
            // Pages and titles are matched by position. The child fragment manager is used because
            // the pages are nested inside this fragment.
            adapter = MessageFragmentAdapter(
                childFragmentManager,
                mutableListOf(
                    NoticeFragment.newInstance(),
                    MessageSubFragment.newInstance()
                ),
                arrayOf(
                    "新闻",
                    "消息"
                )
            )
            currentItem = 0
        }
        tb.setupWithViewPager(vp)
        // Fixed mode spreads both tabs across the full width instead of letting them scroll.
        tb.tabMode = TabLayout.MODE_FIXED
    }


    override fun closeMvp() {
    }

    override fun error(code: Int, msg: String) {
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_message
    }


    companion object {

        /**
         * The title is kept in a field. The arguments Bundle stays empty.
         */
        fun newInstance(title: String): MessageFragment {
            val args = Bundle()
            val fragment = MessageFragment()
            fragment.arguments = args
            fragment.title = title
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
