/*
 * Binds a list of image source strings to rows: onCreateViewHolder inflates item_rec_image for
 * each row, and ImageViewHolder hands that row's string to the shared ImageLoader, which draws it
 * center-cropped into the row's iv view.
 */
package com.velvarix.xianyang.jfapplication.main.mall.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.utils.ImageLoader
import kotlinx.android.synthetic.main.item_rec_image.view.*

class ImageAdapter(context: Context, data: MutableList<String>): BaseAdapter<String>(data,context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_rec_image, parent, false)
        return ImageViewHolder(view)
    }

    class ImageViewHolder(itemView: View) : BaseViewHolder<String>(itemView) {
        override fun fillData(obj: String, i: Int) {
            // The string goes to the loader unchanged, so what an empty or unloadable value shows
            // depends on ImageLoader.
            ImageLoader.instance.loadCenterCrop(
                mContext,
                obj,
                itemView.iv
            )
        }
    }
}
