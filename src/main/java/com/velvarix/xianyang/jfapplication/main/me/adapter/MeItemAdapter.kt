/*
 * Renders the rows of the "me" page menu, each with an icon, a title, right-side text and optional
 * decorations. updateMoney swaps out the first entry for a new card-balance bean and redraws only
 * that row. Callers therefore must keep the campus-card row at index 0.
 */
package com.velvarix.xianyang.jfapplication.main.me.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.MeItemBean

/**
 * Unlike most adapters here, the constructor takes the data first and the context second.
 */
class MeItemAdapter(data: List<MeItemBean>, mContext: Context) : BaseAdapter<MeItemBean>(data, mContext) {


    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): BaseViewHolder<MeItemBean> {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_me_item, parent, false)
        return MeItemViewHolder(view)
    }

    /**
     * 更新校园卡余额
     */
    fun updateMoney(money: String) {
        // The bean is rebuilt with a fixed icon, title, trailing 0 and View.GONE, and only the
        // money text changes. The call needs an item already present at index 0, since this
        // assigns into that slot rather than inserting.
        mEntities[0] = MeItemBean(
            0,
            R.mipmap.iv_school,
            "校园一卡通",
            money,
            0,
            View.GONE
        )
        // 只刷新第1条
        notifyItemChanged(0)
    }

    class MeItemViewHolder(itemView: View) : BaseViewHolder<MeItemBean>(itemView) {
        override fun fillData(obj: MeItemBean, position: Int) {
            // isShowTop and rightImg hold View visibility constants that are applied directly. For
            // example, View.GONE removes the top background or the right arrow from the layout.
            itemView.findViewById<View>(R.id.iv_bg).visibility = obj.isShowTop
            itemView.findViewById<ImageView>(R.id.iv_img).setImageResource(obj.leftIcon)
            itemView.findViewById<TextView>(R.id.tv_text).text = obj.itemName
            itemView.findViewById<TextView>(R.id.tv_right_text).text = obj.rightText
            itemView.findViewById<ImageView>(R.id.iv_right).visibility = obj.rightImg
        }
    }
}
