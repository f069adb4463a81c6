/*
 * Binds NoticeMessageBean items to the item_list row with a rounded image, and opens each notice's
 * url in PublicWebViewActivity when tapped.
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
import com.velvarix.xianyang.jfapplication.entity.NoticeMessageBean
import com.velvarix.xianyang.jfapplication.main.other.PublicWebViewActivity
import com.velvarix.xianyang.jfapplication.utils.ImageLoader
import kotlinx.android.synthetic.main.item_list.view.*

class NoticeAdapter : BaseAdapter<NoticeMessageBean> {


    // Takes data before context, the reverse of MessageSubAdapter's constructor, and passes both
    // to BaseAdapter in that order.
    constructor(data: List<NoticeMessageBean>, mContext: Context) : super(data, mContext)

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BaseViewHolder<NoticeMessageBean> {
        return MessageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list, parent, false))
    }

    class MessageViewHolder(item: View) : BaseViewHolder<NoticeMessageBean>(item) {


        override fun fillData(obj: NoticeMessageBean, position: Int) {
            itemView.tv_name.text = obj.title
            // obj.image is the image source. This adapter never changes iv_img visibility, unlike
            // MessageSubAdapter, which hides it.
            ImageLoader.loadRoundedWithError(mContext, obj.image, itemView.iv_img)
            itemView.tv_content.text = obj.onedetails
            itemView.tv_date.text = obj.newstime
            itemView.setOnDebouncedClickListener {
                val intent = Intent(mContext, PublicWebViewActivity::class.java)
                val url = obj.url
                // The url is passed unchanged under key_url. The title goes under key_title, and
                // TYPE is 1, the same TYPE value that MessageSubAdapter sends.
                intent.putExtra("key_url", url)

                intent.putExtra("key_title", obj.title)
                intent.putExtra("TYPE", 1)
                mContext.startActivity(intent) }
        }
    }

}
