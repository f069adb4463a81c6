/*
 * Lists vouchers that can be claimed, showing each one's batch name and validity range. Each row
 * has a clickable area that reports the tapped item, its position and a fixed type code through
 * mOnTypeClickListener. The screen that owns the adapter decides what happens next.
 */
package com.velvarix.xianyang.jfapplication.main.me.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.GetVoucherBean

class GetVoucherAdapter(context: Context, data: List<GetVoucherBean>) : BaseAdapter<GetVoucherBean>(data, context) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<GetVoucherBean> {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_get_voucher, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : BaseViewHolder<GetVoucherBean>(itemView) {
        override fun fillData(obj: GetVoucherBean, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_name).text = obj.batchname
            // The begin and end dates are joined with a single hyphen, so begdate "A" and enddate
            // "B" display as "A-B".
            itemView.findViewById<TextView>(R.id.tv_time).text = "${obj.begdate}-${obj.enddate}"
            // The listener is set again on every bind, so a recycled row always reports the item
            // it currently shows. If mOnTypeClickListener is null, the safe call makes the tap do
            // nothing.
            itemView.findViewById<RelativeLayout>(R.id.rl_get).setOnDebouncedClickListener {
                mOnTypeClickListener?.invoke(obj, position, 111)
            }
        }
    }
}
