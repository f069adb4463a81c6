package com.velvarix.xianyang.jfapplication.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velvarix.xianyang.jfapplication.R

/**
 * Title bar: a left and a right slot (image or text) around a centre title. Left shows the back
 * image and right stays hidden until initElements says otherwise.
 */
class TopBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * GONE hides both the image and the text of a slot.
     */
    enum class ELEMENT { IMG, TEXT, GONE }

    /** Which side was tapped; plain constants, so callers' `when (pos)` needs no else branch. */
    object Pos {
        /**
         * Any value other than LEFT is treated as the right side by setTexts and setImageRes.
         */
        const val LEFT = 0
        const val RIGHT = 1
    }

    private val ivLeft: ImageView
    private val tvLeft: TextView
    private val ivRight: ImageView
    private val tvRight: TextView
    private val ivCenter: ImageView
    private val tvTitle: TextView

    init {
        View.inflate(context, R.layout.widget_top_bar, this)
        ivLeft = findViewById(R.id.ivLeft)
        tvLeft = findViewById(R.id.tvLeft)
        ivRight = findViewById(R.id.ivRight)
        tvRight = findViewById(R.id.tvRight)
        ivCenter = findViewById(R.id.ivCenter)
        tvTitle = findViewById(R.id.tvTopbarTitle)
    }

    var title: String?
        get() = tvTitle.text.toString()
        /**
         * Renamed on the JVM so this setter doesn't clash with setTitle(String?) below, which has
         * the same signature.
         */
        @JvmName("setTitleText") set(value) {
            tvTitle.text = value
        }

    fun setTitle(text: String?) {
        title = text
    }

    /** Left, centre and right, in that order; slots not given keep their state. */
    fun initElements(vararg elements: ELEMENT) {
        elements.getOrNull(0)?.let { show(it, ivLeft, tvLeft) }
        // The centre slot is ivCenter for IMG and the title text for TEXT.
        elements.getOrNull(1)?.let { show(it, ivCenter, tvTitle) }
        elements.getOrNull(2)?.let { show(it, ivRight, tvRight) }
    }

    private fun show(element: ELEMENT, image: ImageView, text: TextView) {
        // Exactly one of image and text stays visible, or neither for GONE.
        image.visibility = if (element == ELEMENT.IMG) View.VISIBLE else View.GONE
        text.visibility = if (element == ELEMENT.TEXT) View.VISIBLE else View.GONE
    }

    /**
     * Sets text only. Use initElements with TEXT to make it visible.
     */
    fun setTexts(text: String, pos: Int) {
        (if (pos == Pos.LEFT) tvLeft else tvRight).text = text
    }

    fun setImageRes(resId: Int, pos: Int) {
        (if (pos == Pos.LEFT) ivLeft else ivRight).setImageResource(resId)
    }

    fun setOnTopBarClickListener(listener: (View, Int) -> Unit) {
        // Taps land on the frame around each slot, so the area covers whichever of image or text
        // shows. A new call replaces the old listeners.
        findViewById<View>(R.id.flayoutLeft).setOnClickListener { listener(it, Pos.LEFT) }
        findViewById<View>(R.id.flayoutRight).setOnClickListener { listener(it, Pos.RIGHT) }
    }
}
