/*
 * Lists the user's own vouchers. Each row shows a status label and background chosen by isoverdue,
 * plus the validity range, price, batch name and remarks. Tapping the info bar expands or
 * collapses the remarks text and flips the arrow icon. That expanded state lives only in the row's
 * views and is not stored on the bean.
 */
package com.velvarix.xianyang.jfapplication.main.me.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.MyVoucherBean

class VoucherAdapter(context: Context, data: List<MyVoucherBean>) : BaseAdapter<MyVoucherBean>(data, context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MyVoucherBean> {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_voucher, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : BaseViewHolder<MyVoucherBean>(itemView) {
        /**
         * Values of isoverdue other than 1 or 2 change neither the status text nor the background.
         * The row then keeps whatever the layout or an earlier binding left there.
         */
        override fun fillData(obj: MyVoucherBean, position: Int) {
            /**
             * 1-可使用 2-已过期
             */
            if (obj.isoverdue == 1) {
                itemView.findViewById<TextView>(R.id.tv_overdue).text = "可使用"
                itemView.findViewById<RelativeLayout>(R.id.rl_left).background = mContext.resources.getDrawable(R.mipmap.icon_voucher)
            } else if (obj.isoverdue == 2){
                itemView.findViewById<TextView>(R.id.tv_overdue).text = "已过期"
                itemView.findViewById<RelativeLayout>(R.id.rl_left).background = mContext.resources.getDrawable(R.mipmap.bg_overdue)
            }
            itemView.findViewById<TextView>(R.id.tv_time).text = "${obj.begdate}-${obj.enddate}"
            itemView.findViewById<TextView>(R.id.tv_num).text = obj.price
            // The toggle reads tv_info's current visibility, so its first tap expands only if the
            // layout starts the text as GONE. A recycled row keeps its expanded or collapsed state
            // when it is bound to another voucher.
            itemView.findViewById<LinearLayout>(R.id.ll_info).setOnDebouncedClickListener {
                val tv_info = itemView.findViewById<TextView>(R.id.tv_info)
                if (tv_info.visibility == View.GONE){
                    itemView.findViewById<TextView>(R.id.tv_info).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.icon_up)
                }else{
                    itemView.findViewById<TextView>(R.id.tv_info).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.icon_down)
                }
            }
            itemView.findViewById<TextView>(R.id.tv_name).text = obj.batchname
            // Remarks are written on every bind even while hidden, so expanding shows the current
            // item's text without rebinding.
            itemView.findViewById<TextView>(R.id.tv_info).text = obj.remarks
        }
    }
}
