/*
 * Lists mall orders as item_mall_order rows, each with a horizontal strip of order pictures, the
 * voucher code, a payment status label and the pay date. Tapping a row calls the base type-click
 * callback with the order, its position and the code 20.
 */
package com.velvarix.xianyang.jfapplication.main.mall.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.MallOrderBean
import kotlinx.android.synthetic.main.item_mall_order.view.*

class MallOrderAdapter(context: Context, data: MutableList<MallOrderBean>) : BaseAdapter<MallOrderBean>(data, context) {

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BaseViewHolder<MallOrderBean> {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_mall_order, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : BaseViewHolder<MallOrderBean>(itemView) {
        override fun fillData(obj: MallOrderBean, i: Int) {
            // Copies picpath into a new list, so the image adapter works on its own list rather
            // than the order's.
            val pics = mutableListOf<String>()
            obj.picpath.forEach {
                pics.add(it)
            }
            // A new adapter and a new horizontal layout manager are set on every bind, so a
            // recycled row shows only this order's pictures.
            val imageAdapter = (ImageAdapter(mContext, pics))
            itemView.rec.adapter = imageAdapter
            itemView.rec.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            itemView.tv_voucher_code.text = "凭证码       " + obj.ordercode
            // Status codes shown: 1 paid, 3 refunded, 4 partly refunded, 5 completed. Any other
            // code clears the text, so a recycled row does not keep the previous text.
            when (obj.ispay) {
                1 -> {
                    itemView.tv_type.text = "已支付"
                }
                4 -> {
                    itemView.tv_type.text = "部分退款"
                }
                3 -> {
                    itemView.tv_type.text = "已退款"
                }
                5 -> {
                    itemView.tv_type.text = "已完成"
                }
                else -> {
                    itemView.tv_type.text = ""
                }
            }
            itemView.tv_time.text = obj.paydate
            itemView.setOnDebouncedClickListener {
                // The safe call skips the tap when no callback is set. The position i is the one
                // captured at bind time.
                mOnTypeClickListener?.invoke(obj, i, 20)
            }
        }
    }
}
