/*
 * Shows cart entries as item_cart rows with a check box, image, name, delivery text, price and an
 * amount picker. Picker changes go to the CartChangeListener along with the entry and its
 * position, and updateItem later stores the returned entry and redraws the list. Selection lives
 * in each MallCartBean's isCheck, which a tap on the row toggles. Every holder demands a listener
 * when it is created, so setListener must run before the first row is created.
 */
package com.velvarix.xianyang.jfapplication.main.mall.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.MallCartBean
import com.velvarix.xianyang.jfapplication.utils.ImageLoader
import com.velvarix.xianyang.jfapplication.widget.AmountView
import kotlinx.android.synthetic.main.item_cart.view.*

class MallCartAdapter(context: Context, data: MutableList<MallCartBean>) : BaseAdapter<MallCartBean>(data, context) {

    // Read only when holders are created, so a later setListener call does not reach holders that
    // already exist.
    private var listener: CartChangeListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BaseViewHolder<MallCartBean> {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_cart, parent, false)
        return ViewHolder(view, listener)
    }

    interface CartChangeListener {
        fun onCartChange(amount: Int, bean: MallCartBean, position: Int)
    }

    fun setListener(listener: CartChangeListener) {
        this.listener = listener
    }

    class ViewHolder(itemView: View, listener: CartChangeListener?) : BaseViewHolder<MallCartBean>(itemView) {
        val listener: CartChangeListener

        init {
            // Throws if setListener had not been called before this holder was created.
            this.listener = listener!!
        }

        override fun fillData(obj: MallCartBean, position: Int) {
            // Only the +/- buttons report; changeAmount below sets the stored goodNum quietly, as a
            // report would update the server and rebind the row again without end.
            itemView.amount_view.setOnAmountChangeListener(object : AmountView.OnAmountChangeListener {
                override fun onAmountChange(view: View?, amount: Int) {
                    // The position is the one captured when the row was bound, not looked up when
                    // the change happens.
                    listener.onCartChange(amount, obj, position)
                }
            })
            // Tapping the row toggles the check box
            itemView.setOnDebouncedClickListener {
                // The new state is copied into the bean because each bind restores the box from
                // isCheck, so selection survives recycling.
                itemView.cb.isChecked = !itemView.cb.isChecked
                obj.isCheck = itemView.cb.isChecked
            }
            itemView.tv_name.text = obj.goodName
            itemView.tv_info.text = obj.sendDescp
            itemView.tv_price.text = obj.salesPrice
            ImageLoader.loadCenterCrop(mContext, obj.picPath, itemView.iv_image)
            itemView.amount_view.changeAmount(obj.goodNum)
            itemView.cb.isChecked = obj.isCheck


        }
    }

    // The index must be inside the list. notifyDataSetChanged rebinds every row, so the new
    // goodNum reaches the picker through changeAmount.
    fun updateItem(i: Int, bean: MallCartBean) {
        mEntities[i] = bean
        notifyDataSetChanged()
    }
}
