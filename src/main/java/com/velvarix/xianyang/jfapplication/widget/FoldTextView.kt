package com.velvarix.xianyang.jfapplication.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text shown folded to a few lines; a tap unfolds the full string and a second tap folds it again.
 */
class FoldTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private var folded = true

    init {
        setOnClickListener {
            folded = !folded
            fold()
        }
    }

    fun setFullString(full: String?) {
        // New text always starts folded, whatever state the last text left.
        text = full
        folded = true
        fold()
    }

    private fun fold() {
        // Int.MAX_VALUE lifts the line limit, so the whole string shows.
        maxLines = if (folded) FOLDED_LINES else Int.MAX_VALUE
        // Ellipsis only while folded. Null keeps the unfolded text from being cut.
        ellipsize = if (folded) TextUtils.TruncateAt.END else null
    }

    companion object {
        private const val FOLDED_LINES = 3
    }
}
