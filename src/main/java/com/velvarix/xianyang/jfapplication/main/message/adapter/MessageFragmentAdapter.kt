/*
 * Feeds a pager a fixed list of fragments and their tab titles, matched by index.
 */
package com.velvarix.xianyang.jfapplication.main.message.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MessageFragmentAdapter(fm: FragmentManager, private val mFragments: List<Fragment>, private val mNames: Array<String>) : FragmentPagerAdapter(fm) {

    override fun getCount() = mFragments.size


    override fun getItem(i: Int) = mFragments[i]

    /**
     * 此方法用来显示tab上的名字
     */
    override fun getPageTitle(position: Int): CharSequence {
        // mNames needs at least as many entries as mFragments, or this throws.
        return mNames[position]
    }
}
