/*
 * Lists tuition tasks awaiting payment. Each row shows a task's name and money totals, and holds a
 * nested list built by WaitngPayItemAdpter for that task's payment items. A holder takes the
 * PairCallback from setClickListener when it is created and passes it to each nested adapter it
 * builds. The callback must therefore be set before rows are created, because holders made earlier
 * keep the old value.
 */
package com.velvarix.xianyang.jfapplication.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.PairCallback
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.entity.TuitionListBean
import kotlinx.android.synthetic.main.item_waiting_tuition.view.*

class WaitingPayAdapter(data: List<TuitionListBean>, context: Context) : BaseAdapter<TuitionListBean>(data, context) {
    companion object

    private var clickListener: PairCallback? = null
    // Java callers see this method as setPairClickListener.
    @JvmName("setPairClickListener")
    fun setClickListener(listener: PairCallback?) {
        clickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<TuitionListBean> {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_waiting_tuition, parent, false), clickListener)
    }

    class ViewHolder(itemView: View, private val clickListener: PairCallback?) : BaseViewHolder<TuitionListBean>(itemView) {
        /**
         * Captured when the holder is built, before fillData can replace it.
         */
        private val defaultPayBackground = itemView.btn_go_pay.background


        /**
         * The button setup only runs for position 0; other rows restore the layout's background
         * and drop the click action, so a recycled holder does not keep the first row's setup.
         */
        override fun fillData(obj: TuitionListBean, position: Int) {
            // Only the first item gets the styled, clickable pay button
            if (position == 0) {
                itemView.btn_go_pay.background = ResManager.getLoginButton(mContext)
                itemView.btn_go_pay.setOnDebouncedClickListener {
                    // The pay click is reported through mOnTypeClickListener with the code 2001,
                    // not through the PairCallback.
                    mOnTypeClickListener?.invoke(obj,position,2001)
                }
            } else {
                itemView.btn_go_pay.background = defaultPayBackground
                itemView.btn_go_pay.setOnClickListener(null)
            }

            itemView.tv_name.text = obj.taskname
            itemView.tv_alreadypay.text = formatMoney(obj.alreadypay)
            itemView.tv_loan.text = formatMoney(obj.loan)
            itemView.tv_inloan.text = formatMoney(obj.inloan)
            itemView.tv_breaks.text = formatMoney(obj.breaks)
            itemView.tv_totalsum.text = formatMoney(obj.totalsum)
            // A new nested adapter and layout manager are made on every bind. The task name goes
            // with them so that item clicks can be tied back to this task.
            itemView.rec.adapter = WaitngPayItemAdpter(obj.fzxyPaySituations, itemView.rec.context, clickListener,obj.taskname)
            itemView.rec.layoutManager = LinearLayoutManager(itemView.rec.context)
        }

        fun formatMoney(money: String?): String {
            // Null or empty gives " 0", with a leading space and no currency sign. Any other
            // string is shown unchanged after "¥ ", so "1200.50" gives "¥ 1200.50".
            return if (money.isNullOrEmpty()) " 0" else "¥ ${money}"
        }

    }
}
