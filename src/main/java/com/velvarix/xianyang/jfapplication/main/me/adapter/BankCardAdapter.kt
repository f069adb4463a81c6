/*
 * Binds bank-card entries to rows of a list, showing each card's name and a shortened card number.
 * The adapter inflates one item layout per row and hands it to a nested view holder, which fills
 * the texts from the entry at that position.
 */
package com.velvarix.xianyang.jfapplication.main.me.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.BankCardListBeanItem

/**
 * The context is passed on to the base class, and the inflation below reads it back as mContext.
 */
class BankCardAdapter(context: Context, list: List<BankCardListBeanItem>) : BaseAdapter<BankCardListBeanItem>(list, context) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<BankCardListBeanItem> {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_bank_card, parent, false)
        return BankCardViewHolder(view)
    }

    class BankCardViewHolder constructor(itemView: View): BaseViewHolder<BankCardListBeanItem>(itemView) {
        override fun fillData(obj: BankCardListBeanItem, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_bankName).text = obj.cardname
            // Numbers longer than four characters are cut to their last four, so
            // "6222001234567890" (16 characters) gives substring(12, 16), which is "7890". A
            // number of four characters or fewer, including an empty one, is shown unchanged.
            if (obj.cardnum.length > 4){
                itemView.findViewById<TextView>(R.id.tv_cardNum).text = obj.cardnum.substring(obj.cardnum.length - 4,obj.cardnum.length)
            }else{
                itemView.findViewById<TextView>(R.id.tv_cardNum).text = obj.cardnum
            }
        }

    }
}
