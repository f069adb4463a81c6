/*
 * Displays one local image file, whose path arrives in the "path" intent extra, by loading it into
 * image_view with Glide; there is no presenter, so closeMvp and error do nothing.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import com.bumptech.glide.Glide
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import kotlinx.android.synthetic.main.activity_image_show.*
import java.io.File

class ImageShowActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_image_show
    }

    override fun closeMvp() {
    }

    override fun error(code: Int, msg: String) {
    }

    override fun initView() {
        val path = intent.getStringExtra("path")
        Glide.with(this).load(File(path)).into(image_view)
    }
}
