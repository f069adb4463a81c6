/*
 * Shows a tuition screen with two tabs, "缴费" and "历史缴费", each backed by its own fragment in a
 * ViewPager. The activity has no presenter, so closeMvp and error do nothing.
 */
package com.velvarix.xianyang.jfapplication.main.home.activity

import androidx.viewpager.widget.ViewPager
import app.resource.ViewIds
import com.google.android.material.tabs.TabLayout
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.base.BaseFragment
import com.velvarix.xianyang.jfapplication.main.home.fragment.HistoryPayFragment
import com.velvarix.xianyang.jfapplication.main.home.fragment.WaitingPayFragment
import com.velvarix.xianyang.jfapplication.main.message.adapter.MessageFragmentAdapter
import com.velvarix.xianyang.jfapplication.widget.TopBar

class TuitionActivity : BaseActivity(){

    override fun getLayoutId(): Int = R.layout.activity_tuition

    override fun closeMvp() {
    }

    override fun initView() {
        findViewById<TopBar>(ViewIds.topbar).apply {
            setTitle("缴学费")
            setOnTopBarClickListener { o, pos -> if (pos == TopBar.Pos.LEFT) finish() }
        }
        val vp : ViewPager = findViewById(ViewIds.viewpager)
        // Fragments and titles are matched by position, so the two lists must keep the same order
        // and length.
        val adapter = MessageFragmentAdapter(this@TuitionActivity.supportFragmentManager, listOf<BaseFragment>(WaitingPayFragment.newInstance("缴费"), HistoryPayFragment.newInstance("历史缴费")),
            arrayOf("缴费", "历史缴费")
        )
        vp.adapter = adapter
        // Opens on the first tab, the waiting-payment fragment.
        vp.currentItem = 0
        val tabLayout = findViewById<TabLayout>(ViewIds.tb)
        // setupWithViewPager builds the tabs from the pager's adapter, so it must run after the
        // adapter is set.
        tabLayout.setupWithViewPager(findViewById(ViewIds.viewpager))
        // MODE_FIXED spreads the two tabs across the full width instead of letting them scroll.
        tabLayout.apply { tabMode = TabLayout.MODE_FIXED }
    }

    override fun error(code: Int, msg: String) {
    }


}
