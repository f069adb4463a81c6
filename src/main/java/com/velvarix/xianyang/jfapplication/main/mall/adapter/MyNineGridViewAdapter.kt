package com.velvarix.xianyang.jfapplication.main.mall.adapter

import android.content.Context
import android.content.Intent
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.NineGridView
import com.lzy.ninegrid.NineGridViewAdapter
import com.velvarix.xianyang.jfapplication.main.mall.activity.CustomPreviewActivity

/**
 * A goods row's pictures and videos; tapping one opens CustomPreviewActivity at that index, as the
 * banner does.
 */
class MyNineGridViewAdapter(context: Context, imageInfo: List<ImageInfo>) : NineGridViewAdapter(context, imageInfo) {

    override fun onImageItemClick(context: Context, nineGridView: NineGridView, index: Int, imageInfo: List<ImageInfo>) {
        val intent = Intent(context, CustomPreviewActivity::class.java)
        // The list is copied into an ArrayList because the Intent extra needs one; the preview
        // reads it as "data" and the start page as "index".
        intent.putParcelableArrayListExtra("data", ArrayList(imageInfo))
        intent.putExtra("index", index)
        context.startActivity(intent)
    }
}
