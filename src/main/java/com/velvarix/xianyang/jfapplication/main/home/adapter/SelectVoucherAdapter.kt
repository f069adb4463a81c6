/*
 * Lists voucher batches by batchname. Tapping a row ticks its check box and reports the bean, its
 * position and code 123 to the owner's type-click listener. Any choice among vouchers is left to
 * that listener.
 */
package com.velvarix.xianyang.jfapplication.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.click.setOnDebouncedClickListener
import app.resource.ViewIds
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.SelectVoucherBean

class SelectVoucherAdapter(context: Context, data: List<SelectVoucherBean>) : BaseAdapter<SelectVoucherBean>(data, context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SelectVoucherBean> {
        val inflater = LayoutInflater.from(mContext).inflate(R.layout.item_select_voucher, parent, false)
        return ViewHolder(inflater)
    }

    class ViewHolder(itemView: View) : BaseViewHolder<SelectVoucherBean>(itemView) {
        /**
         * SelectVoucherBean holds no check state here. The box's state exists only on the row's
         * view, and binding does not touch it.
         */
        override fun fillData(obj: SelectVoucherBean, position: Int) {
            itemView.findViewById<TextView>(ViewIds.tv_name).text = obj.batchname
            itemView.setOnDebouncedClickListener {
                // The box is only ever set to checked here; this class has no path that clears it.
                itemView.findViewById<CheckBox>(ViewIds.cb).isChecked = true
                mOnTypeClickListener?.invoke(obj, position, 123)
            }
        }
    }
}
