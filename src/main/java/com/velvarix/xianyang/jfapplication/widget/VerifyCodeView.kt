/*
 * Shows up to six digits in a row of equal boxes that are drawn but never typed into. An invisible
 * EditText covers the whole row, so taps and typing go to it. Each text change copies one
 * character per box in order. The change then calls exactly one listener method, depending on
 * whether all six digits are present.
 */
package com.velvarix.xianyang.jfapplication.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.velvarix.xianyang.jfapplication.R

/**
 * Six boxes for a numeric code. A hidden EditText (edit_text_view) takes the input; a full code
 * calls inputComplete, anything shorter invalidContent.
 */
class VerifyCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface InputCompleteListener {
        fun inputComplete()
        fun invalidContent()
    }

    private val boxes: List<TextView>
    /**
     * Holds the real input; its text is what editContent returns.
     */
    private val editText = EditText(context)
    private var listener: InputCompleteListener? = null

    val editContent: String
        get() = editText.text.toString()

    init {
        val row = LinearLayout(context)
        // 8 dp converted to pixels for this screen's density.
        val gap = (8 * resources.displayMetrics.density).toInt()
        boxes = List(COUNT) {
            TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 20f
                setTextColor(Color.parseColor("#333333"))
                background = GradientDrawable().apply { setStroke(2, Color.parseColor("#CCCCCC")) }
                // A width of 0 with weight 1 gives all six boxes the same width. The height is 44
                // dp, and only boxes after the first get the left gap.
                row.addView(this, LinearLayout.LayoutParams(0, (44 * resources.displayMetrics.density).toInt(), 1f).apply {
                    if (it > 0) leftMargin = gap
                })
            }
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        addView(row, LayoutParams(-1, -2))
        editText.id = R.id.edit_text_view
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        // Caps the input at six characters, so longer pastes are cut and afterTextChanged never
        // sees more than COUNT.
        editText.filters = arrayOf(InputFilter.LengthFilter(COUNT))
        // Transparent text and no cursor or background leave only the boxes visible. The EditText
        // is added after the row and spans it, so it sits on top and receives the taps.
        editText.setTextColor(Color.TRANSPARENT)
        editText.background = null
        editText.isCursorVisible = false
        addView(editText, LayoutParams(-1, -1))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // For example, "123" puts 1, 2 and 3 in the first three boxes and clears the last
                // three, so deleting a digit also empties its box.
                boxes.forEachIndexed { i, box -> box.text = if (i < s.length) s[i].toString() else "" }
                // Every edit, including deletions, triggers one of the two calls. A listener that
                // is not set yet gets nothing.
                if (s.length == COUNT) listener?.inputComplete() else listener?.invalidContent()
            }
        })
    }

    fun setInputCompleteListener(l: InputCompleteListener) {
        listener = l
    }

    companion object {
        private const val COUNT = 6
    }
}
