package com.velvarix.xianyang.jfapplication.main.me.activity

import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity

class ImageShowActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_image_show
    }

    override fun closeMvp() {
    }

    override fun error(code: Int, msg: String) {
    }

    override fun initView() {
        // The path extra is read but not used elsewhere in this activity.
        val path = intent.getStringExtra("path")
    }
}
