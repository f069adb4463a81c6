/*
 * Fragment shell for a term screen that inflates fragment_term and implements TermView with no
 * behaviour of its own.
 */
package com.velvarix.xianyang.jfapplication.main.term.ui

import android.os.Bundle
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseFragment
import com.velvarix.xianyang.jfapplication.main.term.view.TermView

class TermFragment : BaseFragment(), TermView {




    companion object {

        /**
         * The title is kept in the private field, not in the empty arguments Bundle, so a fragment
         * the system recreates from its arguments has a null title.
         */
        fun newInstance(title: String): TermFragment {
            val fragment = TermFragment()
            fragment.arguments = Bundle()
            fragment.title = title
            return fragment
        }
    }

    private var title: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_term
    }

    override fun initView() {
    }

    override fun error(code: Int, msg: String) {

    }

    override fun closeMvp() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
