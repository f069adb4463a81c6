package com.velvarix.xianyang.jfapplication.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import cn.finalteam.okhttpfinal.HttpCycleContext
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.modules.user.activity.LoginActivity
import com.velvarix.xianyang.jfapplication.utils.ACache
import com.velvarix.xianyang.jfapplication.utils.NetUtils
import com.velvarix.xianyang.jfapplication.utils.ToastUtils
import com.velvarix.xianyang.jfapplication.utils.UiUtils
import com.velvarix.xianyang.jfapplication.utils.showActivityToast
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.velvarix.xianyang.jfapplication.widght.CustomProgressDialog

/**
 * Fixes the create order: task-root hook, status bar colour, layout, ButterKnife binding, initView,
 * init(Bundle), then initData, so views exist before data loads. Serves both the Kotlin screens
 * (getLayoutId/initView/initData) and the older Java screens (getResourcesId/init).
 */
abstract class BaseActivity : AppCompatActivity(), IView, HttpCycleContext {

    @get:JvmName("self")
    protected val self: Activity by lazy {
        this
    }

    fun getSelf(): Activity = self

    open fun setTaskRoot() {}

    protected lateinit var mContext: Context

    /** The older screens' empty-list view, shown by their lists' setEmptyView. */
    protected lateinit var nodata: View

    @JvmField
    protected val TAG: String = javaClass.simpleName

    private var loadDialog: CustomProgressDialog? = null

    open fun getLayoutId(): Int = getResourcesId()

    protected open fun getResourcesId(): Int = 0

    open fun initView() {}

    protected open fun init(savedInstanceState: Bundle?) {}

    open fun closeMvp() {}

    override fun error(code: Int, msg: String) {}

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
        mContext = this
        nodata = TextView(this).apply { text = "暂无数据" }
        UiUtils.setStatusBarColor(this, resources.getColor(R.color.white))
        setContentView(getLayoutId())
        ButterKnife.bind(this)
        initView()
        init(savedInstanceState)
        initData()
    }

    fun showLoadDialog() {
        val dialog = loadDialog ?: CustomProgressDialog.createDialog(this).also { loadDialog = it }
        if (!dialog.isShowing) {
            dialog.setCancelable(true)
            dialog.show()
        }
    }

    fun dismissDialog() {
        loadDialog?.let { if (it.isShowing) it.dismiss() }
    }

    /** Run as a request starts: without a network the load dialog closes and a toast says so. */
    fun checkNetwork() {
        if (!NetUtils.isConnected(this)) {
            dismissDialog()
            ToastUtils.shortToast(this, "网络连接不可用")
        }
    }

    /**
     * False when the server answers that the session is gone (the account signed in elsewhere or
     * the token expired): the cached login is cleared and the login screen opens. True otherwise.
     */
    fun checkSingleLogin(status: Int, message: String?): Boolean {
        if (status != STATUS_SESSION_GONE) return true
        ToastUtils.shortToast(this, message ?: "登录已失效，请重新登录")
        ACache.get(this).clear()
        startActivity(Intent(this, LoginActivity::class.java))
        return false
    }

    companion object {
        /** The older server's status for a session that is no longer valid. */
        const val STATUS_SESSION_GONE = 202080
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
