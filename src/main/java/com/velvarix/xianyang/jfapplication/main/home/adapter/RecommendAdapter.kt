/*
 * Shows Recommend items in rows that reuse the home menu's item_home_menu layout. Each ViewHolder
 * hands the item's image address to ImageLoader, which targets iv_img, and writes the title into
 * tv_text.
 */
package com.velvarix.xianyang.jfapplication.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.Recommend
import com.velvarix.xianyang.jfapplication.utils.ImageLoader
import kotlinx.android.synthetic.main.item_home_menu.view.*

class RecommendAdapter(data: List<Recommend>, mContext: Context) : BaseAdapter<Recommend>(data, mContext) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Recommend> {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_menu, parent, false))
    }

    class ViewHolder(itemView: View) : BaseViewHolder<Recommend>(itemView) {
        override fun fillData(obj: Recommend, position: Int) {
            // Unlike HomeMenuAdapter, the image comes from the imgaddress string passed to
            // ImageLoader with the holder's mContext, not from a resource id.
            ImageLoader.loadErrorPlaceholder(mContext,obj.imgaddress,itemView.iv_img)
            itemView.tv_text.text = obj.titlename

        }
    }
}
