/*
 * Lists the goods of one order, binding name, certificate code, total price and quantity per row,
 * and drives one status button, tv_refund, from each item's isRefund and ispay fields. Only an
 * unrefunded, paid item (isRefund 0, ispay 1) gets a clickable action, which passes the item, its
 * position and type code 30 to mOnTypeClickListener for the host to handle.
 */
package com.velvarix.xianyang.jfapplication.main.mall.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.MallOrderDetailBean.OrderDetailInfor
import kotlinx.android.synthetic.main.item_mall_order_detail.view.*

class OrderDetailAdapter (context: Context, data: MutableList<OrderDetailInfor>) : BaseAdapter<OrderDetailInfor>(data,context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<OrderDetailInfor> {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_mall_order_detail, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : BaseViewHolder<OrderDetailInfor>(itemView) {
        @SuppressLint("SetTextI18n")
        override fun fillData(obj: OrderDetailInfor, position: Int) {
            itemView.tv_name.text = obj.goodName
            itemView.tv_code.text = obj.goodCertCode
            itemView.tv_total.text = "¥  ${obj.totalPrice}"
            itemView.tv_num.text = "X ${obj.goodNum}"
            // Clearing the listener and hiding the button first is needed because rows are reused;
            // without it, a row that once showed the refund action would keep it for an item in
            // another state.
            itemView.tv_refund.setOnClickListener(null)
            itemView.tv_refund.visibility = View.GONE
            // The checks run in order. Any other combination, such as isRefund 1 with ispay 1, or
            // ispay 2, leaves the button hidden.
            if (obj.isRefund==0 && obj.ispay==1){
                itemView.tv_refund.visibility = View.VISIBLE
                itemView.tv_refund.text = "申请退款"
                itemView.tv_refund.setOnDebouncedClickListener {
                    mOnTypeClickListener?.invoke(obj, position,30)
                }
            }else if (obj.ispay==3){
                itemView.tv_refund.visibility = View.VISIBLE
                itemView.tv_refund.text = "已退款"
            }else if (obj.ispay==5){
                itemView.tv_refund.visibility = View.VISIBLE
                itemView.tv_refund.text = "已完成"
            }else if (obj.ispay==6){
                itemView.tv_refund.visibility = View.VISIBLE
                itemView.tv_refund.text = "退款中"
            }
        }
    }
}
