/*
 * Base for the app's fragments: it records the host activity and context on attach, builds the
 * view, forwards dialog, network and single-login checks to a BaseActivity host, and implements
 * the view contract's toast and loading calls. The three flags tie the visibility callbacks to
 * view creation, and prepared() is the single point where the first-visible callback fires.
 */
package com.velvarix.xianyang.jfapplication.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.finalteam.okhttpfinal.HttpCycleContext
import com.velvarix.xianyang.jfapplication.utils.showFragmentToast
import com.velvarix.xianyang.jfapplication.widget.Alert

/**
 * Fragment counterpart of BaseActivity: inflates setLayout (by default getLayoutId()), then runs
 * initView and init(Bundle) once the view exists; closeMvp runs on destroy. The older Java
 * fragments also get lazy-visibility hooks driven by setUserVisibleHint (their pager's adapter
 * sets it): first visible once the view exists, then visible / invisible on each change.
 */
abstract class BaseFragment : Fragment(), IView, HttpCycleContext {

    /**
     * Set in onAttach; reading it earlier throws, since lateinit has no default.
     */
    lateinit var hostActivity: FragmentActivity

    lateinit var mContext: Context

    private var isFirstVisible = true
    private var isFirstInvisible = true
    /**
     * Turns true on the first of the two events that prepared() waits for.
     */
    private var isPrepared = false

    open fun getLayoutId(): Int = 0

    protected open fun setLayout(inflater: LayoutInflater): Int = getLayoutId()

    open fun initView() {}

    protected open fun init(savedInstanceState: Bundle?) {}

    open fun closeMvp() {}

    override fun error(code: Int, msg: String) {}

    protected open fun onFirstUserVisible() {}

    protected open fun onUserVisble() {}

    protected open fun onUserInvisible() {}

    protected open fun onFirstUserInvisble() {}

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Example: the pager shows the page before its view exists, so this first call only marks
        // it prepared; onViewCreated then calls prepared() again and onFirstUserVisible fires.
        // Later shows go to onUserVisble.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false
                prepared()
            } else {
                onUserVisble()
            }
        } else if (isFirstInvisible) {
            isFirstInvisible = false
            onFirstUserInvisble()
        } else {
            onUserInvisible()
        }
    }

    /** onFirstUserVisible runs once both the view exists and the page is first shown. */
    private fun prepared() {
        if (isPrepared) onFirstUserVisible() else isPrepared = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        hostActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayout(inflater), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before init, so init can rely on views set up there.
        initView()
        init(savedInstanceState)
        prepared()
    }

    fun showLoadDialog() {
        (activity as? BaseActivity)?.showLoadDialog()
    }

    fun dismissDialog() {
        (activity as? BaseActivity)?.dismissDialog()
    }

    fun checkNetwork() {
        (activity as? BaseActivity)?.checkNetwork()
    }

    /**
     * A host that is not a BaseActivity yields true.
     */
    fun checkSingleLogin(status: Int, message: String?): Boolean =
        (activity as? BaseActivity)?.checkSingleLogin(status, message) ?: true

    override fun stopLoad() {
    }

    override fun showToast(text: String) {
        showFragmentToast(text)
    }

    override fun loading() {
        // Uses hostActivity, so calling this before onAttach throws.
        Alert.loading(hostActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        closeMvp()
    }
}
