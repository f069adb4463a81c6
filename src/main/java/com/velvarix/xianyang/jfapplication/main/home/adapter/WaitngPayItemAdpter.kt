/*
 * Lists the payment items of one tuition task inside a WaitingPayAdapter row, showing each item's
 * project name and amount. Every holder the adapter creates gets copies of the adapter's task name
 * and PairCallback. A holder marks a type "1" item with a right arrow and reports a tap on it as
 * the task name paired with the item's project id.
 */
package com.velvarix.xianyang.jfapplication.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callback.PairCallback
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.TuitionListBean
import kotlinx.android.synthetic.main.item_waiting_pay_item.view.*

class WaitngPayItemAdpter(
    data: List<TuitionListBean.FzxyPaySituation>,
    context: Context,
    private var clickListener: PairCallback?,
    position: String
): BaseAdapter<TuitionListBean.FzxyPaySituation>(data, context) {

    // Holds the string passed as the constructor's position argument; WaitingPayAdapter passes the
    // task name here.
    private var taskName: String = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<TuitionListBean.FzxyPaySituation> {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_waiting_pay_item, parent, false),taskName,clickListener)
    }

    class ViewHolder(itemView: View, private var taskName:String,private var clickListener: PairCallback?) : BaseViewHolder<TuitionListBean.FzxyPaySituation>(itemView){

        override fun fillData(obj: TuitionListBean.FzxyPaySituation, position: Int) {

            itemView.tv_name.text = obj.projectname
            itemView.tv_value.text = formatMoney(obj.endsum)
            // Type "0" clears any arrow drawable and click listener, so a recycled view does not keep
            // them from a type "1" item. Any other type leaves the view unchanged.
            if (obj.projecttype == "0") {
                itemView.tv_value.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                itemView.setOnClickListener(null)
                itemView.isClickable = false
            } else if (obj.projecttype == "1") {
                val drawable = mContext.resources.getDrawable(R.mipmap.iv_right)
                itemView.tv_value.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                // compoundDrawablePadding is in pixels, so the arrow sits 4 px from the amount on
                // every screen density.
                itemView.tv_value.compoundDrawablePadding = 4
                // Only type "1" items are clickable; a type "0" item removes the listener again.
                itemView.setOnDebouncedClickListener {
                    // obj is captured on each bind, so a reused view reports its current item's
                    // projectid, paired with taskName.
                    clickListener?.onResult(taskName,obj.projectid)
                }
            }
        }

        fun formatMoney(money: String?): String {
            // Same rule as in WaitingPayAdapter: null or empty gives " 0", and any other value is
            // prefixed with "¥ ".
            return if (money.isNullOrEmpty()) " 0" else "¥ ${money}"
        }
    }

}
