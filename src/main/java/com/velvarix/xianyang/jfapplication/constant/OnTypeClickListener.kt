/*
 * Callback that receives the Int position of a clicked type item.
 */
package com.velvarix.xianyang.jfapplication.constant

interface OnTypeClickListener {
    fun onTypeClick(position: Int)
}
