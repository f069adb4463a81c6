/*
 * Displays student information as label and value pairs, one DoubleTextBean per row. Each row's
 * two texts are set from the bean's project and info fields.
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
import com.velvarix.xianyang.jfapplication.entity.DoubleTextBean

/**
 * Like MeItemAdapter, this adapter takes the data list before the context.
 */
class StudentInfoAdapter(data: List<DoubleTextBean>, mContext: Context) : BaseAdapter<DoubleTextBean>(data, mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<DoubleTextBean> {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_student_info, parent, false)
        return StudentInfoViewHolder(view)
    }

    class StudentInfoViewHolder(itemView: View) : BaseViewHolder<DoubleTextBean>(itemView){
        /**
         * Both strings are assigned as they are, so a null or empty value leaves that text blank.
         */
        override fun fillData(obj: DoubleTextBean, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_project_name).text = obj.project
            itemView.findViewById<TextView>(R.id.tv_info).text = obj.info
        }
    }
}
