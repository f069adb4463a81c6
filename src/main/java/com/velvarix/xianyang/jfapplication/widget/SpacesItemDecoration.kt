/*
 * Gives every list item the same padding on all four sides.
 */
package com.velvarix.xianyang.jfapplication.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space (px) around every item.
 */
class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Neighbouring items each add their own space, so a space of 10 leaves 20 px between items
        // but only 10 px at the list's outer edges.
        outRect.set(space, space, space, space)
    }
}
