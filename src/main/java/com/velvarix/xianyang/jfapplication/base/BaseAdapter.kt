/*
 * Supplies RecyclerView adapter plumbing over a mutable list and hands each row and the type-click
 * listener to its BaseViewHolder.
 */
package com.velvarix.xianyang.jfapplication.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

const val ITEM_CLICK = -100000
const val ITEM_LONG_CLICK = -100001

/**
 * RecyclerView adapter over mEntities; a tap on a whole row reaches the type-click listener with
 * ITEM_CLICK as its type.
 */
abstract class BaseAdapter<T>(data: List<T>, context: Context) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    val mContext: Context = context

    /**
     * A caller's list that is already mutable is reused, so outside changes to it show through;
     * other lists are copied.
     */
    val mEntities: MutableList<T> = if (data is MutableList<T>) data else data.toMutableList()

    var mOnTypeClickListener: ((T, Int, Int) -> Unit)? = null

    fun setOnTypeClickListener(listener: (T, Int, Int) -> Unit) {
        mOnTypeClickListener = listener
    }

    fun update(list: List<T>) {
        // The copy comes first so that update(mEntities) still works, since clearing the backing
        // list would otherwise also empty the source.
        val items = ArrayList(list)
        mEntities.clear()
        mEntities.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mEntities.size

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val obj = mEntities[position]
        holder.mOnTypeClickListener = mOnTypeClickListener
        holder.itemView.setOnClickListener { mOnTypeClickListener?.invoke(obj, position, ITEM_CLICK) }
        holder.fillData(obj, position)
    }
}
