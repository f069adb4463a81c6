/*
 * Fills rows of a bill list from BillBean entries. Each row is one inflated item_bill layout whose
 * name, time and price texts are set from the bean by the nested view holder.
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
import com.velvarix.xianyang.jfapplication.entity.BillBean

/**
 * The list is handed to the base adapter, which supplies the items that fillData receives.
 */
class BillAdapter(context: Context, data: List<BillBean>) : BaseAdapter<BillBean>(data,context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BillBean> {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_bill, parent, false)
        return BillViewHolder(view)
    }

    class BillViewHolder(itemView: View) : BaseViewHolder<BillBean>(itemView){
        /**
         * The three fields are shown exactly as they arrive, with no formatting applied to the
         * date or the amount.
         */
        override fun fillData(obj: BillBean, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_name).text = obj.body
            itemView.findViewById<TextView>(R.id.tv_time).text = obj.createdate
            itemView.findViewById<TextView>(R.id.tv_price).text = obj.paymentamt
        }
    }
}
