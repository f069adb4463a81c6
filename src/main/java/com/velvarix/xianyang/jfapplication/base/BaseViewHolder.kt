package com.velvarix.xianyang.jfapplication.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of a BaseAdapter; the adapter hands it its click listener before fillData runs.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val mContext: Context = itemView.context

    /**
     * Null until the adapter sets it, so call it only after the adapter has bound the holder.
     */
    var mOnTypeClickListener: ((T, Int, Int) -> Unit)? = null

    abstract fun fillData(obj: T, position: Int)
}
