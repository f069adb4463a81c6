/*
 * Binds payment history records into rows that each hold a nested list of payment details. Every
 * holder gets the same ErrorCallback. fillData writes the record's summary fields into text views,
 * then builds a HistoryPayItemAdapter over the record's fzxyPayDetails for the inner RecyclerView.
 * A tap on a detail's print control comes back up from the inner adapter as listener.onFailure,
 * called with that detail's ticketno.
 */
package com.velvarix.xianyang.jfapplication.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.ViewIds
import app.callback.ErrorCallback
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.HistoryPayBean

class HistoryPayAdapter(context: Context, data: List<HistoryPayBean>, private val listener: ErrorCallback) : BaseAdapter<HistoryPayBean>(data, context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HistoryPayBean> {
        val inflater = LayoutInflater.from(mContext).inflate(R.layout.item_history_pay, parent, false)
        return ViewHolder(inflater, listener)
    }

    /**
     * Keeps the outer adapter's listener so the inner rows, which know nothing of it, can still
     * reach it.
     */
    class ViewHolder(itemView: View, val listener: ErrorCallback) : BaseViewHolder<HistoryPayBean>(itemView) {
        override fun fillData(obj: HistoryPayBean, position: Int) {
            itemView.findViewById<TextView>(ViewIds.tv_name).text = obj.taskname
            itemView.findViewById<TextView>(ViewIds.tv_payable).text = obj.payable
            itemView.findViewById<TextView>(ViewIds.tv_loan).text = obj.loan
            itemView.findViewById<TextView>(ViewIds.tv_inloan).text = obj.inloan
            itemView.findViewById<TextView>(ViewIds.tv_breaks).text = obj.breaks
            itemView.findViewById<TextView>(ViewIds.tv_alreadypay).text = obj.alreadypay
            // A new layout manager and a new inner adapter are built on every bind, so a recycled
            // row shows the current record's details, not those of the record it last held.
            itemView.findViewById<RecyclerView>(ViewIds.rec).layoutManager = LinearLayoutManager(mContext)
            val historyPayItemAdapter = HistoryPayItemAdapter(mContext, obj.fzxyPayDetails)
            // The inner row's position and event code are ignored; only the ticket number is
            // forwarded.
            historyPayItemAdapter.setOnTypeClickListener { detail, _, _ ->
                listener.onFailure(detail.ticketno)
            }
            itemView.findViewById<RecyclerView>(ViewIds.rec).adapter = historyPayItemAdapter
        }
    }
}
