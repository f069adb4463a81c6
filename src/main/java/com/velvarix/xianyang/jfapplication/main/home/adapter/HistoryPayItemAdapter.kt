/*
 * Shows the payment detail lines nested inside a history row, one per FzxyPayDetail, with labelled
 * ticket number, payment order number, payment method and date, plus the price. Its only
 * interaction is the print text view. A click there reports the detail to whatever type-click
 * listener the owner installed. HistoryPayAdapter installs one that forwards the ticket number.
 */
package com.velvarix.xianyang.jfapplication.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.click.setOnDebouncedClickListener
import app.resource.ViewIds
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.HistoryPayBean

class HistoryPayItemAdapter(context: Context, data: List<HistoryPayBean.FzxyPayDetail>) : BaseAdapter<HistoryPayBean.FzxyPayDetail>(data, context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HistoryPayBean.FzxyPayDetail> {
        val inflater = LayoutInflater.from(mContext).inflate(R.layout.item_history_item, parent, false)
        return ViewHolder(inflater)
    }

    class ViewHolder(itemView: View) : BaseViewHolder<HistoryPayBean.FzxyPayDetail>(itemView) {
        override fun fillData(obj: HistoryPayBean.FzxyPayDetail, position: Int) {
            // Each label is a fixed Chinese prefix followed by a run of spaces of differing
            // length, joined directly to the field value.
            itemView.findViewById<TextView>(ViewIds.tv_ticketno).text = "票据号:      " + obj.ticketno
            itemView.findViewById<TextView>(ViewIds.tv_transactionId).text = "支付单号:  " + obj.transactionId
            itemView.findViewById<TextView>(ViewIds.tv_payway).text = "支付方式:  " + obj.payway
            itemView.findViewById<TextView>(ViewIds.tv_paytime).text = "日期:          " + obj.paytime
            // Only the price has a currency sign; it is added here and is not part of the price
            // field.
            itemView.findViewById<TextView>(ViewIds.tv_price).text = "¥ " + obj.price
            // mOnTypeClickListener is read when the tap happens, so a listener set after binding
            // is still used, and with none set the tap does nothing. Fixed code 122 is passed as
            // the third argument.
            itemView.findViewById<TextView>(ViewIds.tv_print).setOnDebouncedClickListener {
                mOnTypeClickListener?.invoke(obj, position, 122)
            }
        }
    }
}
