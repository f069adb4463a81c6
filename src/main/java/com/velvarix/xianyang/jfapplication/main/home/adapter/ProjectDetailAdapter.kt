/*
 * Lists project details by description and price with a check box, enforcing a single selection.
 * The holder shares the adapter's own entity list and the adapter itself. A row tap clears every
 * checked entity, marks the tapped one and writes it back into the list. It then calls update with
 * that same list so all visible rows redraw, and finally reports the bean, position and code 111
 * to the type-click listener.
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
import com.velvarix.xianyang.jfapplication.entity.ProjectDetailBean

class ProjectDetailAdapter(context: Context, data: List<ProjectDetailBean>) : BaseAdapter<ProjectDetailBean>(data, context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ProjectDetailBean> {
        val inflater = LayoutInflater.from(mContext).inflate(R.layout.item_project_detail, parent, false)
        return ViewHolder(inflater, mEntities, this)
    }

    /**
     * mEntities is the adapter's own list reference, not a copy, so changes made here change the
     * adapter's data directly.
     */
    class ViewHolder(itemView: View, private val mEntities: MutableList<ProjectDetailBean>, private val projectDetailAdapter: ProjectDetailAdapter) : BaseViewHolder<ProjectDetailBean>(itemView) {
        override fun fillData(obj: ProjectDetailBean, position: Int) {
            itemView.findViewById<TextView>(ViewIds.tv_name).text = obj.details
            itemView.findViewById<TextView>(ViewIds.tv_price).text = obj.price
            itemView.findViewById<CheckBox>(ViewIds.cb).isChecked = obj.isCheck
            itemView.setOnDebouncedClickListener {
                // Example: item 1 is checked and the user taps item 3; this loop clears item 1,
                // item 3 is then set checked, and only item 3's box shows ticked after update.
                for (entity in mEntities) {
                    if (entity.isCheck) entity.isCheck = false
                }
                obj.isCheck = true
                mEntities[position] = obj
                // update runs after the mutations so the rows already on screen rebind from the
                // new flags. The listener is called last, so it sees the final selection.
                projectDetailAdapter.update(mEntities)
                mOnTypeClickListener?.invoke(obj, position, 111)
            }
        }
    }
}
