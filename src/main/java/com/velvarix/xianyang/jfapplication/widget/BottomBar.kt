/*
 * Draws a bottom tab bar from layout_bottom_bar with four side tabs and a center button, and turns
 * clicks into position numbers for one registered listener. Positions are 0 and 1 for the first
 * two tabs, 2 for the center, and 3 and 4 for the last two. setSelect and setSwitchImage use the
 * same numbering but act only on 0, 1, 3 and 4. setSwitchImage swaps the tab icons and the center
 * image between two drawable sets chosen by SchoolTyle.
 */
package com.velvarix.xianyang.jfapplication.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.resource.ViewIds
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle
import com.velvarix.xianyang.jfapplication.utils.ImageLoader

/**
 * Open so it can be subclassed; the bar itself is the click listener for all five frames, so there
 * is no separate listener per tab.
 */
open class BottomBar : FrameLayout, View.OnClickListener {

    /**
     * Receives the position number of a clicked frame, as mapped in onClick.
     */
    interface OnBottomBarClickListener {
        fun click(position: Int)
    }

    /**
     * Must be set through setOnBottomBarClickListener before the first click, because reading an
     * unset lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var mListener: OnBottomBarClickListener


    /**
     * Each of the three constructors runs initView, so the layout is inflated and the listeners
     * are attached whether the view is created from code or from XML.
     */
    constructor(context: Context) : super(context) {
        this.initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.initView()
    }

    fun initView() {
        // Inflates with this bar as the root and attaches the children to it, so the findViewById
        // calls below find the tabs inside this bar.
        View.inflate(getContext(), R.layout.layout_bottom_bar, this)

        findViewById<FrameLayout>(ViewIds.first).setOnClickListener(this)
        findViewById<FrameLayout>(ViewIds.second).setOnClickListener(this)
        findViewById<FrameLayout>(ViewIds.third).setOnClickListener(this)
        findViewById<FrameLayout>(ViewIds.fouth).setOnClickListener(this)

        // The center frame also reports clicks, as position 2.
        findViewById<FrameLayout>(ViewIds.center).setOnClickListener(this)

    }


    /**
     * third reports 3 and fouth reports 4 because 2 belongs to the center frame; a view whose id
     * matches none of the five branches is ignored.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.first -> this.mListener.click(0)
            R.id.second -> this.mListener.click(1)
            R.id.third -> this.mListener.click(3)
            R.id.fouth -> this.mListener.click(4)
            R.id.center -> this.mListener.click(2)
        }
    }


    fun setOnBottomBarClickListener(listener: OnBottomBarClickListener) {
        this.mListener = listener
    }

    /**
     * Marks exactly one of the four side frames selected and clears the other three; position 2 or
     * any unlisted number changes nothing and keeps the previous selection.
     */
    fun setSelect(position: Int) {
        when (position) {
            0 -> {
                findViewById<FrameLayout>(ViewIds.first).isSelected = true
                findViewById<FrameLayout>(ViewIds.second).isSelected = false
                findViewById<FrameLayout>(ViewIds.third).isSelected = false
                findViewById<FrameLayout>(ViewIds.fouth).isSelected = false
            }
            1 -> {
                findViewById<FrameLayout>(ViewIds.first).isSelected = false
                findViewById<FrameLayout>(ViewIds.second).isSelected = true
                findViewById<FrameLayout>(ViewIds.third).isSelected = false
                findViewById<FrameLayout>(ViewIds.fouth).isSelected = false
            }
            3 -> {
                findViewById<FrameLayout>(ViewIds.first).isSelected = false
                findViewById<FrameLayout>(ViewIds.second).isSelected = false
                findViewById<FrameLayout>(ViewIds.third).isSelected = true
                findViewById<FrameLayout>(ViewIds.fouth).isSelected = false
            }
            4 -> {
                findViewById<FrameLayout>(ViewIds.first).isSelected = false
                findViewById<FrameLayout>(ViewIds.second).isSelected = false
                findViewById<FrameLayout>(ViewIds.third).isSelected = false
                findViewById<FrameLayout>(ViewIds.fouth).isSelected = true
            }
        }
    }

    fun setSwitchImage(type: SchoolTyle, position: Int){
        // SchoolTyle.SXFZ, compared by identity, picks the h_ drawables; every other value,
        // including NOINIT, picks the l_ set.
        if(type === SchoolTyle.SXFZ){
            // The center image is set through ImageLoader on every call, before the position is
            // checked, so even position 2 updates it.
            ImageLoader.loadResourceId(context,R.mipmap.h_bottom_door,findViewById(ViewIds.center_img))
            // The matching tab gets the h_ icon and the other three get white_ icons, where
            // tab_home_click is position 0, tab_bang 1, iv_third 3 and iv_fouth 4. For example,
            // position 3 sets iv_third to h_bottom_term.
            when (position) {
                0 -> {
                    findViewById<ImageView>(ViewIds.tab_home_click).setImageResource(R.mipmap.h_bottom_home)
                    findViewById<ImageView>(ViewIds.tab_bang).setImageResource(R.mipmap.white_bottom_message)
                    findViewById<ImageView>(ViewIds.iv_third).setImageResource(R.mipmap.white_bottom_term)
                    findViewById<ImageView>(ViewIds.iv_fouth).setImageResource(R.mipmap.white_bottom_me)
                }
                1 -> {
                    findViewById<ImageView>(ViewIds.tab_bang).setImageResource(R.mipmap.h_bottom_message)

                    findViewById<ImageView>(ViewIds.tab_home_click).setImageResource(R.mipmap.white_bottom_home)
                    findViewById<ImageView>(ViewIds.iv_third).setImageResource(R.mipmap.white_bottom_term)
                    findViewById<ImageView>(ViewIds.iv_fouth).setImageResource(R.mipmap.white_bottom_me)
                }
                3 -> {
                    findViewById<ImageView>(ViewIds.tab_bang).setImageResource(R.mipmap.white_bottom_message)
                    findViewById<ImageView>(ViewIds.tab_home_click).setImageResource(R.mipmap.white_bottom_home)
                    findViewById<ImageView>(ViewIds.iv_third).setImageResource(R.mipmap.h_bottom_term)
                    findViewById<ImageView>(ViewIds.iv_fouth).setImageResource(R.mipmap.white_bottom_me)
                }
                4 -> {
                    findViewById<ImageView>(ViewIds.tab_bang).setImageResource(R.mipmap.white_bottom_message)
                    findViewById<ImageView>(ViewIds.tab_home_click).setImageResource(R.mipmap.white_bottom_home)
                    findViewById<ImageView>(ViewIds.iv_third).setImageResource(R.mipmap.white_bottom_term)
                    findViewById<ImageView>(ViewIds.iv_fouth).setImageResource(R.mipmap.h_bottom_me)
                }
            }
        }else{
            ImageLoader.loadResourceId(context,R.mipmap.l_bottom_door,findViewById(ViewIds.center_img))
            // Uses the same mapping with l_ icons; for example, position 4 gives iv_fouth
            // l_bottom_me and white_ icons on the others. Position 2 changes no tab icon.
            when (position) {
                0 -> {
                    findViewById<ImageView>(ViewIds.tab_home_click).setImageResource(R.mipmap.l_bottom_home)
                    findViewById<ImageView>(ViewIds.tab_bang).setImageResource(R.mipmap.white_bottom_message)
                    findViewById<ImageView>(ViewIds.iv_third).setImageResource(R.mipmap.white_bottom_term)
                    findViewById<ImageView>(ViewIds.iv_fouth).setImageResource(R.mipmap.white_bottom_me)
                }
                1 -> {
                    findViewById<ImageView>(ViewIds.tab_bang).setImageResource(R.mipmap.l_bottom_message)

                    findViewById<ImageView>(ViewIds.tab_home_click).setImageResource(R.mipmap.white_bottom_home)
                    findViewById<ImageView>(ViewIds.iv_third).setImageResource(R.mipmap.white_bottom_term)
                    findViewById<ImageView>(ViewIds.iv_fouth).setImageResource(R.mipmap.white_bottom_me)
                }
                3 -> {
                    findViewById<ImageView>(ViewIds.tab_bang).setImageResource(R.mipmap.white_bottom_message)
                    findViewById<ImageView>(ViewIds.tab_home_click).setImageResource(R.mipmap.white_bottom_home)
                    findViewById<ImageView>(ViewIds.iv_third).setImageResource(R.mipmap.l_bottom_term)
                    findViewById<ImageView>(ViewIds.iv_fouth).setImageResource(R.mipmap.white_bottom_me)
                }
                4 -> {
                    findViewById<ImageView>(ViewIds.tab_bang).setImageResource(R.mipmap.white_bottom_message)
                    findViewById<ImageView>(ViewIds.tab_home_click).setImageResource(R.mipmap.white_bottom_home)
                    findViewById<ImageView>(ViewIds.iv_third).setImageResource(R.mipmap.white_bottom_term)
                    findViewById<ImageView>(ViewIds.iv_fouth).setImageResource(R.mipmap.l_bottom_me)
                }
            }
        }


    }

}
