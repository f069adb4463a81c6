/*
 * Shows paid-project records in the same item_bill row layout that BillAdapter uses. Only the
 * source fields differ: project name, pay time and price.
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
import com.velvarix.xianyang.jfapplication.entity.MyBilsBean

class MyBilsAdapter(context: Context, data: List<MyBilsBean>): BaseAdapter<MyBilsBean>(data, context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MyBilsBean> {
        // Because the layout is shared with BillAdapter, any change to item_bill's ids affects
        // both adapters.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_bill, parent, false)
        return MyBilsViewHolder(view)
    }

    class MyBilsViewHolder(itemView: View) : BaseViewHolder<MyBilsBean>(itemView) {
        override fun fillData(obj: MyBilsBean, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_name).text = obj.projectname
            itemView.findViewById<TextView>(R.id.tv_time).text = obj.paytime
            itemView.findViewById<TextView>(R.id.tv_price).text = obj.price
        }
    }
}
