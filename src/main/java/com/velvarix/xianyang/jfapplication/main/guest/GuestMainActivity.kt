/*
 * Guest home screen that turns a scanned QR code into a payment screen. A tap on the scan area
 * runs gotoScanCode, which checks or requests camera, storage and phone-state permissions before
 * openScanner launches a zxing scan in CustomScannerActivity. The result returns through
 * onActivityResult, which parses the scanned text as JSON into QrCodeBean and starts
 * ScanCodePayActivity with its fields. A separate test entry fires a user-chosen number of
 * sweepCodeWxPay requests through UserCaller.
 */
package com.velvarix.xianyang.jfapplication.main.guest

import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.click.setOnDebouncedClickListener
import app.widget.CallbackObserver
import app.resource.ViewIds
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.entity.QrCodeBean
import com.velvarix.xianyang.jfapplication.entity.WxPayBean
import com.velvarix.xianyang.jfapplication.main.home.activity.ScanCodePayActivity
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.scaner.CustomScannerActivity
import com.velvarix.xianyang.jfapplication.utils.LogUtils
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.velvarix.xianyang.jfapplication.widget.TopBar

class GuestMainActivity : BaseActivity(){
    override fun getLayoutId(): Int {
        return R.layout.activity_guest
    }

    override fun initView() {


        val topBar: TopBar = findViewById(ViewIds.topbar)
        topBar.setTitle("游客")
        topBar.initElements(TopBar.ELEMENT.GONE, TopBar.ELEMENT.TEXT, TopBar.ELEMENT.GONE)
        //扫码入口
        val llScan: LinearLayout = findViewById(ViewIds.ll_scan)
        // The click only starts the permission check; the scanner itself opens from gotoScanCode
        // once access is confirmed.
        llScan.setOnDebouncedClickListener {
            gotoScanCode()
        }
        //测试入口
        val tvYl:TextView = findViewById(ViewIds.tv_yl)
        tvYl.setOnDebouncedClickListener {
            // Empty or non-numeric input returns without any request. The range 0..number is
            // inclusive, so entering 3 sends 4 calls, each with its own observer and the same
            // fixed arguments.
            val et:EditText = findViewById(ViewIds.et_num)
             val number:Int= et?.text.toString().trim().toIntOrNull() ?: return@setOnDebouncedClickListener
            for (i in 0..number){
                val observer = CallbackObserver<WxPayBean>()
                observer.setOnNextCallback {

                }
                observer.setOnErrorCallback {

                }
                UserCaller.api
                    .sweepCodeWxPay("2019519","100","大萝卜")
                    .compose(BaseResponseRx.validateToMain())
                    .subscribe(observer)
                observer.bind()
            }
        }
    }
    override fun closeMvp() {

    }
    override fun error(code: Int, msg: String) {

    }

    /**
     * 开启扫码页面
     */
    private fun openScanner() {
        // Restricts zxing to QR codes and uses CustomScannerActivity as the capture screen with
        // orientation unlocked; the result arrives in onActivityResult.
        val integrator = IntentIntegrator(this)
        integrator.setOrientationLocked(false)
        integrator.setDesiredBarcodeFormats("QR_CODE")
        integrator.setCaptureActivity(CustomScannerActivity::class.java)
        integrator.setPrompt("请将二维码置于取景框内扫描")
        integrator.setBeepEnabled(true)
        integrator.initiateScan()
    }

    /**
     * 检查扫码需要的权限
     */
    private fun gotoScanCode() {
        // The request is skipped only when all three permissions are already held; otherwise all
        // three are requested together.
        if (XXPermissions.isHasPermission(self, arrayOf(Permission.CAMERA,
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_PHONE_STATE))) {
           openScanner()
        } else {
            XXPermissions.with(self).permission(Permission.CAMERA,
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_PHONE_STATE).request(object : OnPermission {
                override fun hasPermission(granted: MutableList<String>, allGranted: Boolean) {
                    // A partial grant does nothing: the scanner opens only when every requested
                    // permission is granted.
                    if (allGranted) {
                        openScanner()
                    }
                }

                override fun noPermission(denied: MutableList<String>, doNotAskAgain: Boolean) {
                    // The dialog appears only when the user chose not to be asked again, so an
                    // ordinary denial ends silently; a which of 1 opens the system permission
                    // settings.
                    if (doNotAskAgain) {
                        Alert.normal(self, "提示",
                            "扫码功能需要您开启相机和存储权限", "取消",
                            "去设置") { which, _ ->
                            if (which == 1) {
                                XXPermissions.gotoPermissionSettings(self)
                            }
                        }
                    }
                }

            })

        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult yields null for results that did not come from the scanner, and
        // those are passed to the superclass.
        val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (scanResult != null) {
            // Null contents means the scan was cancelled; empty text returns below without
            // feedback.
            if (scanResult.contents == null) showToast("Cancelled") else {
                if (scanResult.contents.isNullOrEmpty()) {
                    return
                }else{
                    try {
                        LogUtils.logError(scanResult.contents)
                        // The scanned text must be JSON matching QrCodeBean: mid goes out as extra
                        // "mid" and cname as extra "body". A parse failure lands in the catch and
                        // shows the rescan toast.
                        val scanBean: QrCodeBean =
                            Gson().fromJson(scanResult.contents, QrCodeBean::class.java)
                        startActivity(Intent(self, ScanCodePayActivity::class.java).putExtra("mid",scanBean.mid).putExtra("body",scanBean.cname))

                    }catch (e:Exception){
                        showToast("这个二维码没有商户信息哦，请重新扫码！")
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
