/*
 * Adds a bank card by verifying a code sent to a phone. The phone and an id come from the
 * launching intent, and the phone is shown on screen. Button clicks hand send and check requests
 * to a presenter, which replies through the PasswordView callbacks. A successful check returns to
 * the caller; a failed one is reported in a toast.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.text.TextUtils
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.main.me.presenter.BankSendCodePresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.PasswordView
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.velvarix.xianyang.jfapplication.widget.TopBar
import kotlinx.android.synthetic.main.activity_bank_send_code.*

/**
 * 发送验证码绑定
 */
class BankSendCodeActivity : BaseActivity(), PasswordView {
    // Created and attached to this activity on first access, so closeMvp's detach acts on the same
    // instance the click handlers use.
    private val presenter: BankSendCodePresenter by lazy { BankSendCodePresenter().also { p -> p.attach(this@BankSendCodeActivity) } }

    // Read from the intent once; both click handlers assert this and id are non-null when they
    // call the presenter.
    private val phone: String? by lazy {
        intent.getStringExtra("phone")
    }

    private val id: String? by lazy {
        intent.getStringExtra("id")
    }

    override fun closeMvp() {
        presenter.detach()
    }

    override fun getLayoutId() = R.layout.activity_bank_send_code

    // Dismisses the alert opened by loading() in either case; success hands result code 200 back
    // to the caller and closes the screen.
    override fun showVerifyResult(isSuccess: Boolean, msg: String) {
        Alert.close()
        if (isSuccess) {
            setResult(200)
            finish()
        } else {
            showToast(msg)
        }
    }

    override fun initView() {
        tv_phone.text = phone
        topbar.setTitle("添加银行卡")
        topbar.setOnTopBarClickListener { _, pos ->
            if (pos == TopBar.Pos.LEFT) {
                finish()
            }
        }
        btn_go.setOnDebouncedClickListener {
            val code = et_code.text.toString().trim()
            // Input that is empty after trimming stops here, so neither the loading alert nor the
            // presenter call happens.
            if (TextUtils.isEmpty(code)) {
                showToast("请填写验证码")
                return@setOnDebouncedClickListener
            }
            loading()
            presenter.checkCode2(phone!!, code, id!!)
        }
        btn_code.setOnDebouncedClickListener {
            loading()
            presenter.sendCode(phone!!, id!!)
        }

    }


    // The presenter uses this flag to set whether the send-code button can be pressed.
    override fun showLoading(isEnabled: Boolean) {
        btn_code.isEnabled = isEnabled

    }

    // Text from the presenter replaces the send-code button's label rather than being shown as a
    // toast.
    override fun showMessage(msg: String) {
        btn_code.text = msg
    }

    override fun error(id: Int, msg: String) {

    }
}
