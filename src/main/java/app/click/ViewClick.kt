/*
 * Adds two click-listener extensions to View, one debounced and one a plain wrapper around a
 * lambda.
 */
package app.click

import android.view.View

fun View.setOnDebouncedClickListener(block: (View) -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(view: View) {
            // Taps within 500 ms of the last accepted one are dropped, and the timestamp is taken
            // after block returns.
            if (System.currentTimeMillis() - lastClickTime > 500) {
                block(view)
                lastClickTime = System.currentTimeMillis()
            }
        }
    })
}

fun View.onClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}
