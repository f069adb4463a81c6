/*
 * Runs a pay-a-merchant screen. The caller's "body" and "mid" extras identify the merchant, and
 * the user enters an amount. The submit button either asks for a payment password at once (when
 * payMode is "1") or first asks ScanCodePayPresenter for vouchers. The presenter answers through
 * the SweepPayView callbacks: showVouchers opens a voucher dialog that leads to a password prompt,
 * and every password prompt ends in payByPassword or payByVoucher. payingState and the submit
 * button's enabled flag together guard against a second submission; error, showSweepError and
 * showSweepPayResult reset both. On success the entry form is swapped for a receipt and an
 * "update" broadcast is sent.
 */
package com.velvarix.xianyang.jfapplication.main.home.activity

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.click.setOnDebouncedClickListener
import app.resource.ViewIds
import app.callback.MessageCallback
import com.google.gson.Gson
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.entity.SelectVoucherBean
import com.velvarix.xianyang.jfapplication.entity.SweepPayResultBean
import com.velvarix.xianyang.jfapplication.main.home.presenter.ScanCodePayPresenter
import com.velvarix.xianyang.jfapplication.main.me.activity.OneCartoonBillActivity
import com.velvarix.xianyang.jfapplication.main.view.SweepPayView
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.velvarix.xianyang.jfapplication.widget.TopBar
import me.jessyan.autosize.internal.CustomAdapt
import java.text.SimpleDateFormat
import java.util.Date

//扫码
class ScanCodePayActivity : BaseActivity() ,SweepPayView, CustomAdapt {
    override fun getLayoutId(): Int =	R.layout.activity_scan_code_pay
    /**
     * Created lazily, so the presenter is attached to this activity only on first use; closeMvp
     * detaches it.
     */
    private val presenter by lazy {ScanCodePayPresenter().apply { attach(this@ScanCodePayActivity)  }}
    /**
     * Set to 1 just before a payment request goes out and back to 0 by every result or error
     * callback; while it is 1, further password entries only show a toast.
     */
    var payingState = 0 //0 未开始 1 开始
    override fun closeMvp() {
        presenter.detach()
    }

    /** "1"：跳过卡券选择，直接输入支付密码 */
    var payMode = ""

    //extra filed
    private fun getBodyExtra() = intent.getStringExtra("body")

    /**
     * Failure path from the presenter: it clears the in-flight flag and re-enables submit so the
     * user can retry.
     */
    override fun error(code: Int, msg: String) {
        payingState = 0
        val button = findViewById<Button>(ViewIds.btn_submit)
        button.setEnabled(true)
        showToast(msg)
    }

    override fun initView() {

        findViewById<TopBar>(ViewIds.topbar).apply {
            setTitle("付款")
            setOnTopBarClickListener { o, pos -> if (pos == TopBar.Pos.LEFT) finish() }
        }
        // ll_1
        var ll_1 = findViewById<LinearLayout>(ViewIds.ll_1)
        // Start state is the entry form visible and the receipt hidden; showSweepPayResult swaps
        // them.
        ll_1.setVisibility(View.VISIBLE)
        // fl_success
        var fl_success = findViewById<RelativeLayout>(ViewIds.fl_success)
        fl_success.setVisibility(View.GONE)

        val body = getBodyExtra()
        val mid = intent.getStringExtra("mid")
        val tv_name = findViewById<TextView>(ViewIds.tv_name)
        tv_name.setText(body)
        val button = findViewById<Button>(ViewIds.btn_submit)
        button.setEnabled(true)
        val button1 = findViewById<Button>(ViewIds.btn_submit)
        button1.setBackground(ResManager.getLoginButton(getSelf()))
        val button2 = findViewById<Button>(ViewIds.btn_submit)
        // Checks run in order: merchant extras, then an empty amount, then the amount format. Each
        // failure shows a toast and returns before any presenter call.
        button2.setOnDebouncedClickListener {
            if (body.isNullOrEmpty() || mid.isNullOrEmpty()) {
                showToast("商户信息错误，请重新扫码！")
                return@setOnDebouncedClickListener
            }

            val et_num = findViewById<EditText>(ViewIds.et_num)
            var num = et_num.getText().trim().toString()
            if (num.isEmpty()) {
                showToast("请输入付款金额！！")
                return@setOnDebouncedClickListener
            } else if (!Regex("^[0-9]+(.[0-9]{1,2})?$").matches(num)) {
                showToast("付款金额最多只能两位小数！！")
                return@setOnDebouncedClickListener
            }
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard before a dialog opens over the form, but only when the window's
            // soft input mode is not already SOFT_INPUT_STATE_HIDDEN.
            if (window.attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            if (payMode == "1") {
                Alert.inputPayPwd(getSelf(), object : MessageCallback {
                    override fun onMessage(pwd: String) {
                        // The guard is checked inside the callback, so a second password
                        // confirmation while a payment is running is dropped.
                        if (payingState == 1) {
                            showToast("付款中！！")
                            return
                        }
                        payingState = 1
                        showToast("付款中，请稍后！！")
                        val button = findViewById<Button>(ViewIds.btn_submit)
                        // Stays disabled until error, showSweepError or showSweepPayResult enables
                        // it again.
                        button.setEnabled(false)
                        presenter.payByPassword(pwd, body, num, mid)
                    }
                })
            } else {
                // showVouchers takes body, mid and num as parameters, so the later payment call
                // can reuse them without reading the form again.
                presenter.selectVoucher(num,mid,body)
            }
        }
    }

    /**
     *
     * 发送密码
     *
     * @param body
     * @param mid
     * @param num
     */
    override fun showPayDetails(body: String, mid: String, num: String) { //输入密码
        // Follows the same sequence as the submit handler's prompt: reject if a payment is already
        // running, otherwise mark it as paying, disable submit and pay by password.
        Alert.inputPayPwd(getSelf(), object : MessageCallback {
            override fun onMessage(pwd: String) {
                if (payingState == 1) {
                    showToast("付款中！！")
                    return
                }
                payingState = 1
                showToast("付款中，请稍后！！")
                val button = findViewById<Button>(ViewIds.btn_submit)
                button.setEnabled(false)
                presenter.payByPassword(pwd, body, mid, num)
            }
        })
    }

    /**
     *
     *
     * 选择卡券
     *
     *
     *
     * 付款
     */
    override fun showVouchers(vouchers: List<SelectVoucherBean>,body: String,mid: String,num: String) {
        // The dialog callback gets a code and a message. Code 888 switches this activity to
        // password-only mode and pays without a voucher; any other code treats msg as JSON for a
        // SelectVoucherBean.
        Alert.selectVoucherDialog(getSelf(), vouchers, { code, msg ->
            if (code == 888) {
                payMode = "1"
                Alert.inputPayPwd(getSelf(), object : MessageCallback {
                    override fun onMessage(pwd: String) {
                        if (payingState == 1) {
                            showToast("付款中！！")
                            return
                        }
                        payingState = 1
                        showToast("付款中，请稍后！！")
                        val button = findViewById<Button>(ViewIds.btn_submit)
                        button.setEnabled(false)
                        presenter.payByPassword(pwd, body, mid, num)
                    }
                })
            } else {
                Alert.inputPayPwd(getSelf(), object : MessageCallback { //select vouncher
                    override fun onMessage(pwd: String) {
                        if (payingState == 1) {
                            showToast("付款中！！")
                            return
                        }
                        payingState = 1
                        showToast("付款中，请稍后！！")
                        val button = findViewById<Button>(ViewIds.btn_submit)
                        button.setEnabled(false)
                        // The voucher JSON is parsed only after the password is entered; its
                        // voucherid and price go to payByVoucher together with the amount the user
                        // typed.
                        val bean = Gson().fromJson(msg, SelectVoucherBean::class.java)
                        presenter.payByVoucher(pwd,body,num,mid, bean.voucherid, bean.price)
                    }
                })
            }
        })
    }

    override fun showSweepError(code: Int,errorMsg: String) {
        // Resets the guard the same way error does, so the form can be submitted again.
        payingState = 0
        val button = findViewById<Button>(ViewIds.btn_submit)
        button.setEnabled(true)
        showToast(errorMsg)
        // Code 1400 also opens OneCartoonBillActivity and closes this screen.
        if (code == 1400) {
            startActivity(Intent(getSelf(), OneCartoonBillActivity::class.java))
            finish()
        }
    }


    override fun showSweepPayResult(result: SweepPayResultBean) {
        // Success clears the guard and switches from the entry form to the receipt view.
        payingState = 0
        // ll_1
        var ll_1 = findViewById<LinearLayout>(ViewIds.ll_1)
        ll_1.setVisibility(View.GONE)
        // fl_success
        var fl_success = findViewById<RelativeLayout>(ViewIds.fl_success)
        fl_success.setVisibility(View.VISIBLE)
        val button = findViewById<Button>(ViewIds.btn_submit)
        button.setEnabled(true)
        val tv_payment_amount = findViewById<TextView>(ViewIds.tv_payment_amount)
        tv_payment_amount.setText(result.paymentamt)
        // A single instant from the device clock is split into an HH:mm time and a yyyy-MM-dd
        // date, using the default locale and time zone.
        val b = System.currentTimeMillis()
        val format = SimpleDateFormat("HH:mm")
        val date = Date(b)
        val time = format.format(date)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val d = dateFormat.format(date)
        val tv_time = findViewById<TextView>(ViewIds.tv_time)
        tv_time.setText(time)
        val tv_date = findViewById<TextView>(ViewIds.tv_date)
        tv_date.setText(d)
        val tv_wcode = findViewById<TextView>(ViewIds.tv_wcode)
        tv_wcode.setText(result.wcode)
        val btn_finish = findViewById<Button>(ViewIds.btn_finish)
        btn_finish.setOnDebouncedClickListener { finish() }
        // A broadcast with the bare action "update" is sent after the receipt is filled, for any
        // receiver registered for that action.
        val intent = Intent()
        intent.setAction("update")
        getSelf().sendBroadcast(intent)
    }

    /**
     * CustomAdapt settings: returning false makes AndroidAutoSize adapt by height, and returning 0
     * from getSizeInDp leaves the size to the library's global design setting.
     */
    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun getSizeInDp(): Float {
        return 0F
    }

}
