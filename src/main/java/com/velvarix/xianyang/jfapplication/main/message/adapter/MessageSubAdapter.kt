/*
 * Binds MessageSubBean items to the shared item_list row and opens MessageDetailActivity for the
 * tapped item.
 */
package com.velvarix.xianyang.jfapplication.main.message.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.MessageSubBean
import com.velvarix.xianyang.jfapplication.main.message.activity.MessageDetailActivity
import kotlinx.android.synthetic.main.item_list.view.*

class MessageSubAdapter : BaseAdapter<MessageSubBean> {

    constructor(context: Context, data: MutableList<MessageSubBean>) : super(data, context)

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BaseViewHolder<MessageSubBean> {
        // The view type i is ignored; every row uses item_list, the same layout NoticeAdapter
        // inflates.
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list, parent, false))
    }


    class ViewHolder(itemView: View) : BaseViewHolder<MessageSubBean>(itemView) {

        override fun fillData(obj: MessageSubBean, position: Int) {
            // This adapter shows no image, so iv_img is hidden on every bind.
            itemView.iv_img.visibility = View.GONE
            itemView.tv_name.text = obj.title
            itemView.tv_content.text = obj.content
            itemView.tv_date.text = obj.time
            itemView.setOnDebouncedClickListener {
                // MessageDetailActivity reads the "id" and "title" extras. The lambda captures
                // obj, so a tap opens the item that was bound at that time.
                val intent = Intent(mContext, MessageDetailActivity::class.java)
                intent.putExtra("id", obj.id)
                intent.putExtra("title", obj.title)
                intent.putExtra("TYPE",1)
                mContext.startActivity(intent)
            }
        }

    }
}
