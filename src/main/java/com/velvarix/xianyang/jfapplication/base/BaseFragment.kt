package com.velvarix.xianyang.jfapplication.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velvarix.xianyang.jfapplication.utils.showFragmentToast
import com.velvarix.xianyang.jfapplication.widget.Alert

/**
 * Fragment counterpart of BaseActivity: inflates getLayoutId(), then runs initView once the view
 * exists; closeMvp runs on destroy.
 */
abstract class BaseFragment : Fragment(), IView {

    lateinit var hostActivity: FragmentActivity

    lateinit var mContext: Context

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun closeMvp()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        hostActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun stopLoad() {
    }

    override fun showToast(text: String) {
        showFragmentToast(text)
    }

    override fun loading() {
        Alert.loading(hostActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        closeMvp()
    }
}
