/*
 * Lists extra cost items by project name and price, each with a submit button. Binding fills the
 * two text views and hooks the button to the owner's type-click listener, passing the bean, its
 * position and the fixed code 2002. It also applies a background drawable from
 * ResManager.getLoginButton. The holder keeps no per-row state, so everything a tap needs is taken
 * from the bound bean.
 */
package com.velvarix.xianyang.jfapplication.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.click.setOnDebouncedClickListener
import app.resource.ViewIds
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.entity.OtherCostBean

class OtherCostAdapter(context: Context, data: List<OtherCostBean>) : BaseAdapter<OtherCostBean>(data, context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<OtherCostBean> {
        val inflater = LayoutInflater.from(mContext).inflate(R.layout.item_other_cost, parent, false)
        return ViewHolder(inflater)
    }

    class ViewHolder(itemView: View) : BaseViewHolder<OtherCostBean>(itemView) {
        override fun fillData(obj: OtherCostBean, position: Int) {
            itemView.findViewById<TextView>(ViewIds.tv_projectname).text = obj.projectname
            itemView.findViewById<TextView>(ViewIds.tv_price).text = obj.price
            // As in the other adapters here, the listener field is looked up at tap time, and the
            // position is the one captured when this row was bound.
            itemView.findViewById<Button>(ViewIds.btn_submit).setOnDebouncedClickListener {
                mOnTypeClickListener?.invoke(obj, position, 2002)
            }
            // The background is reassigned on every bind, so a recycled button always gets a
            // drawable built for the current context.
            itemView.findViewById<Button>(ViewIds.btn_submit).background = ResManager.getLoginButton(mContext)
        }
    }

    companion object
}
