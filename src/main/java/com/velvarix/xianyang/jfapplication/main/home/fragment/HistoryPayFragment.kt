/*
 * Shows a pull-to-refresh list of payment history entries loaded by a presenter, and lets a list
 * item start a QR scan whose result is sent with that item's id to print a ticket. A list item's
 * callback stores its id in payId, checks or requests camera permission, then opens the scanner.
 * The scan returns through onActivityResult, which passes payId and the scanned text to the
 * presenter. A receiver registered in initView and unregistered in onDestroyView reloads the list
 * after a successful payment broadcast.
 */
package com.velvarix.xianyang.jfapplication.main.home.fragment

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.content.ContextCompat
import app.callback.ErrorCallback
import com.google.zxing.integration.android.IntentIntegrator
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseFragment
import com.velvarix.xianyang.jfapplication.entity.HistoryPayBean
import com.velvarix.xianyang.jfapplication.main.home.adapter.HistoryPayAdapter
import com.velvarix.xianyang.jfapplication.main.home.presenter.HistoryPayPresenter
import com.velvarix.xianyang.jfapplication.main.view.HistoryPayView
import com.velvarix.xianyang.jfapplication.scaner.CustomScannerActivity
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.layout_no_margin_list_no_topbar.*

class HistoryPayFragment : BaseFragment(), HistoryPayView {
    private var title: String? = null

    // id handed over by the list item; sent together with the scanned code
    var payId = ""

    // Created on first use and attached to this fragment as its view, so presenter results come
    // back through showHistoryPays and error; closeMvp detaches it.
    private val presenter by lazy {
        HistoryPayPresenter()
                .apply {
                    attach(this@HistoryPayFragment)
                }
    }

    private val adapter: HistoryPayAdapter by lazy {
        // Starts empty and is filled by showHistoryPays.
        HistoryPayAdapter(activity!!, ArrayList<HistoryPayBean>(), object : ErrorCallback {
            override fun onFailure(id: String) {
                // Must be stored before scanning, because onActivityResult reads payId only after
                // the scanner returns.
                payId = id

                gotoScanCode()
            }
        })
    }

    private fun gotoScanCode() {
        if (!XXPermissions.isHasPermission(activity, arrayOf(Manifest.permission.CAMERA))) {
            XXPermissions.with(activity)
                .permission(Manifest.permission.CAMERA).request(object : OnPermission {

                    override fun hasPermission(granted: List<String>, isAll: Boolean) {
                        // The scanner opens only if every requested permission was granted.
                        if (isAll) openScanner()
                    }

                    override fun noPermission(denied: List<String>, quick: Boolean) {
                        // When quick is false, a denial shows nothing.
                        if (quick) {
                            Alert.normal(activity!!, "提示", "扫码功能需要您开启相机和存储权限", "取消", "去设置") { which, _ ->
                                if (which == 1)
                                    // A which value of 1 opens the app's permission settings; any
                                    // other value just closes the dialog.
                                    XXPermissions.gotoPermissionSettings(activity)
                            }
                        }
                    }
                })
        } else {
            openScanner()
        }
    }

    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra falls back to 3, so only an explicit 0 counts as success and reloads
            // the history.
            if (intent.getIntExtra("payCode", 3) == 0) {
                showToast("支付成功")
                presenter.loadPaymentHistory()
            } else {
                showToast("支付失败")
            }
        }

    }

    private fun openScanner() {
        IntentIntegrator.forSupportFragment(this)
            .apply {
                setOrientationLocked(false)
                // Only QR codes are decoded; other barcode formats are ignored.
                setDesiredBarcodeFormats("QR_CODE")
                setCaptureActivity(CustomScannerActivity::class.java)
                setPrompt("请将二维码置于取景框内扫描")
                setBeepEnabled(true)
                initiateScan()
            }
    }

    override fun stopLoad() {
        super.stopLoad()
        multiView.showContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        // A null result means the request code was not the scanner's, and null contents means the
        // scan was cancelled.
        if (null != result && null != result.contents) {
            if (TextUtils.isEmpty(result.contents)) {
            } else {
                // The loading dialog is shown before the print request starts.
                Alert.loading(activity!!)
                presenter.printTicket(payId, result.contents)
            }
        }

    }

    override fun showHistoryPays(data: List<HistoryPayBean>) {
        adapter.update(data)
        // Ends the pull-to-refresh animation once new data is shown.
        dw.finishRefresh()
    }


    override fun error(code: Int, msg: String) {
        // Any presenter error replaces the list with the error state, whatever the code or
        // message.
        multiView.showError()
    }

    override fun closeMvp() {
        presenter.detach()
    }

    companion object {
        fun newInstance(title: String): HistoryPayFragment {
            val args = Bundle()
            val fragment = HistoryPayFragment()
            fragment.arguments = args
            fragment.title = title
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_no_margin_list_no_topbar

    override fun initView() {
        multiView.showLoading()
        presenter.loadPaymentHistory()
        dw.setOnRefreshListener(OnRefreshListener { presenter.loadPaymentHistory() })
        // Load-more is turned off, so each refresh reloads the whole history.
        dw.setEnableLoadMore(false)

        rec.layoutManager = LinearLayoutManager(activity)
        rec.adapter = adapter

        val intentFilter = IntentFilter()
        intentFilter.addAction("PaySuccess")
        // Not exported, so only broadcasts sent from inside this app reach the receiver.
        ContextCompat.registerReceiver(activity!!, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initView, so each view creation registers the receiver
        // once and each view destruction removes it.
        activity!!.unregisterReceiver(mBroadcastReceiver)
    }
}
