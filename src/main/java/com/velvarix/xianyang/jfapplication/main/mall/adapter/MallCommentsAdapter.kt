/*
 * Shows a feed of order records, one item_mall_comments row each. CommentViewHolder loads the
 * record's picture as a circular avatar into iv_head and copies its time, good name, quantity and
 * user name into text views. Every field is rewritten on each fillData call, so a reused row never
 * keeps the previous record's values.
 */
package com.velvarix.xianyang.jfapplication.main.mall.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.MallHomeBean
import com.velvarix.xianyang.jfapplication.utils.ImageLoader
import kotlinx.android.synthetic.main.item_mall_comments.view.*

class MallCommentsAdapter(context: Context, data: MutableList<MallHomeBean.OrderRecord>):BaseAdapter<MallHomeBean.OrderRecord>(data,context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MallHomeBean.OrderRecord> {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_mall_comments, parent, false)
        return CommentViewHolder(view)
    }

    class CommentViewHolder(itemView: View) : BaseViewHolder<MallHomeBean.OrderRecord>(itemView) {
        @SuppressLint("SetTextI18n")
        override fun fillData(obj: MallHomeBean.OrderRecord, i: Int) {
            ImageLoader.instance.loadCircle(mContext,obj.picPath,itemView.iv_head)
            itemView.tv_time.text = obj.showTime
            itemView.tv_good.text = obj.goodName
            // The count gets a leading multiplier mark, so goodNum 3 shows as "x 3"; building text
            // with a string template is why SetTextI18n is suppressed above.
            itemView.tv_num.text = "x ${obj.goodNum}"
            itemView.tv_name.text = obj.userName
        }
    }
}
