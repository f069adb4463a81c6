package com.velvarix.xianyang.jfapplication.base

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.utils.UiUtils
import com.velvarix.xianyang.jfapplication.utils.showActivityToast
import com.velvarix.xianyang.jfapplication.widget.Alert

/**
 * Fixes the create order: task-root hook, status bar colour, layout, initView, then initData, so
 * views exist before data loads.
 */
abstract class BaseActivity : AppCompatActivity(), IView {

    @get:JvmName("self")
    protected val self: Activity by lazy {
        this
    }

    fun getSelf(): Activity = self

    open fun setTaskRoot() {}

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun closeMvp()

    override fun stopLoad() {
    }

    override fun showToast(message: String) {
        showActivityToast(this, message)
    }

    override fun loading() {
        Alert.loading(self)
    }

    protected open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so overrides must not touch views.
        setTaskRoot()
        UiUtils.setStatusBarColor(this, resources.getColor(R.color.white))
        setContentView(getLayoutId())
        initView()
        initData()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, so presenters are released once the activity is already
        // torn down.
        closeMvp()
    }

    /**
     * Forces font scale to 1 so the system text-size setting never changes layouts; the
     * configuration is only updated when it differs.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }
}
