/*
 * Paths are local files loaded with Glide. The grid shows one cell per path plus an add cell while
 * there are fewer than four. Clicks do not change the list: they go to the OnItemClickListener
 * with the cell's position, and the cells only change when setData is called again.
 */
package com.velvarix.xianyang.jfapplication.main.me.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File

/**
 * Drives a RecyclerView of picked images, four to a row, followed by an add cell while fewer than
 * four are picked. Each image has a delete mark in its corner.
 */
class AdditionImageWrapper(private val context: Context, recyclerView: RecyclerView) {

    /**
     * onDeleteClick and onImageClick get an index into the paths last passed to setData;
     * onAdditionItemClick comes from the add cell.
     */
    interface OnItemClickListener {
        fun onDeleteClick(position: Int)
        fun onImageClick(position: Int)
        fun onAdditionItemClick()
    }

    private val paths = ArrayList<String>()
    /**
     * Null until set; clicks before that do nothing.
     */
    private var listener: OnItemClickListener? = null
    private val adapter = ImageCellAdapter()

    init {
        // The span equals MAX_COUNT, so four cells fill a row.
        recyclerView.layoutManager = GridLayoutManager(context, MAX_COUNT)
        recyclerView.adapter = adapter
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Copies the list; the wrapper never changes it itself, so a deletion shows only after the
     * owner passes the new list here.
     */
    fun setData(list: List<String>) {
        paths.clear()
        paths.addAll(list)
        adapter.notifyDataSetChanged()
    }

    private class CellHolder(val cell: FrameLayout, val image: ImageView, val delete: ImageView) : RecyclerView.ViewHolder(cell)

    private inner class ImageCellAdapter : RecyclerView.Adapter<CellHolder>() {

        /**
         * Two paths give 3 cells, two images and the add cell; four or more give just the images.
         */
        override fun getItemCount(): Int = if (paths.size < MAX_COUNT) paths.size + 1 else paths.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellHolder {
            // Square cells a quarter of the grid wide, e.g. 1080 px gives 270 px high; before
            // layout the width is 0 and the height falls back to wrap_content.
            val size = parent.width / MAX_COUNT
            val cell = FrameLayout(context)
            cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else ViewGroup.LayoutParams.WRAP_CONTENT)
            val image = ImageView(context)
            cell.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val delete = ImageView(context)
            delete.setImageResource(android.R.drawable.ic_delete)
            cell.addView(delete, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
            return CellHolder(cell, image, delete)
        }

        override fun onBindViewHolder(holder: CellHolder, position: Int) {
            // Positions below paths.size are images; the single position after them is the add
            // cell.
            if (position < paths.size) {
                holder.image.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(context).load(File(paths[position])).into(holder.image)
                // Holders are reused between image and add cells, so scale type, delete visibility
                // and click listener are set in both branches.
                holder.delete.visibility = View.VISIBLE
                // adapterPosition is read at click time, so it matches the cell's current place
                // even after positions shift.
                holder.delete.setOnClickListener { listener?.onDeleteClick(holder.adapterPosition) }
                holder.image.setOnClickListener { listener?.onImageClick(holder.adapterPosition) }
            } else {
                // Cancels any load left from when this holder showed a picture, so it cannot
                // replace the add icon.
                Glide.with(context).clear(holder.image)
                holder.image.scaleType = ImageView.ScaleType.CENTER
                holder.image.setImageResource(android.R.drawable.ic_input_add)
                holder.delete.visibility = View.GONE
                holder.image.setOnClickListener { listener?.onAdditionItemClick() }
            }
        }
    }

    companion object {
        private const val MAX_COUNT = 4
    }
}
