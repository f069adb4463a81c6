/*
 * Feeds a fragment list, with optional titles, to a FragmentPagerAdapter. The three-argument
 * constructor goes through setFragments. That method detaches the current list's fragments in one
 * committed transaction, runs it at once, then installs the new list and notifies the pager.
 * Without titles, getPageTitle returns an empty string.
 */
package com.velvarix.xianyang.jfapplication.base

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction

class BaseFragmentAdapter : FragmentPagerAdapter {
    private var fragmentList: List<Fragment>? = ArrayList()
    private var mTitles: List<String>?

    constructor(fm: FragmentManager, fragmentList: List<Fragment>) : super(fm) {
        mTitles = null
        this.fragmentList = fragmentList
    }

    constructor(fm: FragmentManager, fragmentList: List<Fragment>, mTitles: List<String>) : super(fm) {
        this.mTitles = mTitles
        // At this point fragmentList still holds its empty initial list, so the transaction
        // detaches nothing.
        setFragments(fm, fragmentList, mTitles)
    }

    // Detaches the previously shown fragments before swapping in the new list
    @SuppressLint("CommitTransaction")
    private fun setFragments(fm: FragmentManager, fragments: List<Fragment>, titles: List<String>) {
        mTitles = titles
        if (fragmentList != null) {
            val transaction: FragmentTransaction = fm.beginTransaction()
            val iterator = fragmentList!!.iterator()

            while (iterator.hasNext()) {
                val fragment = iterator.next()
                transaction.detach(fragment)
            }

            transaction.commit()
            fm.executePendingTransactions()
        }

        fragmentList = fragments
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return fragmentList!!.size
    }

    override fun getItem(i: Int): Fragment {
        return fragmentList!![i]
    }

    override fun getPageTitle(i: Int): CharSequence {

        // If the titles list is shorter than the fragment list, get throws for the indices that
        // have no title.
        return mTitles?.get(i) ?: ""
    }
}
