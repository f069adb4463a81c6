package com.velvarix.xianyang.jfapplication.main

import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.widget.TopBar

/**
 * Opened by the bottom bar's centre button in MainActivity: a titled page whose back arrow closes it.
 */
class TestActivity : BaseActivity() {

    /**
     * The page reuses activity_test, whose TopBar has the id topbar.
     */
    override fun getLayoutId(): Int = R.layout.activity_test

    override fun initView() {
        findViewById<TopBar>(R.id.topbar).apply {
            setTitle("测试")
            // Only the left position closes the page; taps on other top bar positions do nothing.
            setOnTopBarClickListener { _, pos -> if (pos == TopBar.Pos.LEFT) finish() }
        }
    }

    /**
     * No presenter is attached here, so there is nothing to detach and errors go unshown.
     */
    override fun closeMvp() {
    }

    override fun error(code: Int, msg: String) {
    }
}
