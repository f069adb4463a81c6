/*
 * Serves a fixed list of prebuilt views as ViewPager pages, adding each view to the container when
 * its page is created and removing it when the page is destroyed.
 */
package com.velvarix.xianyang.jfapplication.main.home.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class ViewPagerAdapter(data: List<View>) : PagerAdapter()  {
    private var views: List<View> = data

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(views[position])
    }

    override fun getCount(): Int {
        return views.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view itself is returned as the page key, so isViewFromObject only compares the two.
        container.addView(views[position], 0)
        return views[position]
    }

    override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
        return arg0 == arg1
    }
}
