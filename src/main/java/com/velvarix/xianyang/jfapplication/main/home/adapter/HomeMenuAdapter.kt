/*
 * Binds a list of ImageAndTextBean items into rows inflated from item_home_menu. BaseAdapter holds
 * the data and context, and each ViewHolder copies one item's image and text into its row in
 * fillData.
 */
package com.velvarix.xianyang.jfapplication.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.ImageAndTextBean
import kotlinx.android.synthetic.main.item_home_menu.view.*

class HomeMenuAdapter(data: List<ImageAndTextBean>, mContext: Context): BaseAdapter<ImageAndTextBean>(data, mContext){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ImageAndTextBean> {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_menu, parent, false))
    }

    class ViewHolder(itemView: View) : BaseViewHolder<ImageAndTextBean>(itemView){
        override fun fillData(obj: ImageAndTextBean, position: Int) {
            // obj.image goes to setImageResource, so it must be a drawable resource id, not an
            // address.
            itemView.iv_img.setImageResource(obj.image)
            itemView.tv_text.text = obj.text
        }

    }
}
