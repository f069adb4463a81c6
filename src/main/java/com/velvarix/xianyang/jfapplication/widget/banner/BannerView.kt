/*
 * Pages through a list of banners, building each page on demand as an image view with an optional
 * play mark. setData replaces the list and the image loader and installs a fresh adapter. The
 * fresh adapter makes the pager rebuild its pages from the new data.
 */
package com.velvarix.xianyang.jfapplication.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.velvarix.xianyang.jfapplication.entity.Bannar

/**
 * Image pager over a list of banners. Each page shows Bannar.img through the ImageLoadCallback;
 * a tap reports the page's position and Bannar.url. With setShowStart(true) video banners get a
 * play mark.
 */
class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    interface OnBannerViewClickListener {
        fun onItemClick(view: View, position: Int, url: String)
    }

    private var banners: List<Bannar> = emptyList()
    private var loader: ImageLoadCallback? = null
    private var listener: OnBannerViewClickListener? = null
    /**
     * Read when a page is built, so changing it only affects pages instantiated afterwards.
     */
    private var showStart = false

    fun setShowStart(show: Boolean) {
        showStart = show
    }

    fun setData(list: List<Bannar>, callback: ImageLoadCallback) {
        banners = list
        loader = callback
        // A new adapter each time is what makes the pager drop old pages and recount.
        adapter = BannerAdapter()
    }

    fun setOnBannerViewClickListener(l: OnBannerViewClickListener) {
        listener = l
    }

    private inner class BannerAdapter : PagerAdapter() {
        override fun getCount(): Int = banners.size

        /**
         * The page view itself serves as the key object returned by instantiateItem, so identity
         * comparison is enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val bannar = banners[position]
            val page = FrameLayout(container.context)
            val image = ImageView(container.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            page.addView(image, FrameLayout.LayoutParams(-1, -1))
            // The play mark is added after the image, so it draws on top, centred.
            if (showStart && bannar.isVideo) {
                val start = ImageView(container.context).apply { setImageResource(android.R.drawable.ic_media_play) }
                page.addView(start, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
            }
            // With no loader the image stays empty; the page is still added and clickable.
            loader?.loadImage(image, bannar.img)
            // position and bannar are captured here, so a tap reports the values of the banner
            // this page was built from.
            page.setOnClickListener { listener?.onItemClick(it, position, bannar.url) }
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The object is the page returned by instantiateItem, so it can be removed directly.
            container.removeView(obj as View)
        }
    }
}
