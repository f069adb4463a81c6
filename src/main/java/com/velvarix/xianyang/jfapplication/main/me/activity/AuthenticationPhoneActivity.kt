/*
 * Confirms the user's stored phone number with a verification code before opening
 * SetPayPwdActivity. The activity serves as the AccountView for an AuthenticationPresenter, which
 * it creates lazily and attaches to itself, and closeMvp detaches it. Its getters pass the stored
 * phone, the "name" extra and the typed code to the presenter. The presenter's callbacks drive
 * btn_retry's text and enabled state, show a toast after a send, and call setChecked, which moves
 * on to the next screen.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.content.Intent
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.main.me.presenter.AuthenticationPresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.AccountView
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.widget.TopBar
import com.velvarix.xianyang.jfapplication.widget.VerifyCodeView
import kotlinx.android.synthetic.main.activity_authentication_phone.*

class AuthenticationPhoneActivity : BaseActivity(), AccountView {
    // Read once, on first access, so a later change to SpHelper.userTel is not seen by this
    // screen.
    private val userPhone: String by lazy {
        SpHelper.userTel
    }

    private val userName by lazy {
        intent.getStringExtra("name")
    }

    override fun error(code: Int, msg: String) {
        showToast(msg)
    }

    override fun showTip(text: String) {
        btn_retry.text = text
    }

    override fun showLoading(loading: Boolean) {
        btn_retry.isEnabled = loading
    }

    override fun getAccountNumber(): String = userPhone

    override fun getName(): String = userName

    // The typed code is handed to the presenter through the card-number getter.
    override fun getCardNumber(): String = verify_code_view.editContent

    override fun getLayoutId(): Int = R.layout.activity_authentication_phone

    override fun closeMvp() {
        presenter.detach()
    }

    override fun initView() {
        // Verification starts as soon as the last digit is entered, with no confirm button.
        verify_code_view.setInputCompleteListener(object : VerifyCodeView.InputCompleteListener {
            override fun inputComplete() { //输入完毕，可以去判断是否正确
                presenter.verifyCode()
            }

            override fun invalidContent() {}
        })
        topbar.apply {
            setTitle("验证手机")
            setOnTopBarClickListener { _, pos ->
                //在左侧按钮点击时，关闭当前activity
                if (pos == TopBar.Pos.LEFT) {
                    finish()
                }
            }
        }
        // For example, "13812345678" becomes "138****5678". A number shorter than 7 characters
        // throws, and the catch leaves tv_phone unchanged.
        try {
            // 隐藏手机号中间四位
            tv_phone.text = userPhone.subSequence(0, 3).toString()+"****"+userPhone.subSequence(7, userPhone.length).toString()
        } catch (e:Exception){
            e.printStackTrace()
        }
        btn_retry.setOnDebouncedClickListener {
            presenter.sendCode()
        }
        // The countdown starts on entry without calling sendCode here, so btn_retry starts in its
        // countdown state.
        presenter.startCountdown()
    }

    // The checked value is not read, so any call opens SetPayPwdActivity with type "3" and closes
    // this screen.
    override fun setChecked(checked: Boolean) {
        startActivity(Intent(getSelf(), SetPayPwdActivity::class.java).apply {
            putExtra("type","3")
        })
        finish()
    }

    private val presenter: AuthenticationPresenter by lazy {
        AuthenticationPresenter().apply {
            attach(this@AuthenticationPhoneActivity)
        }
    }

    override fun showSubmitResult(success: Boolean) {
        showToast("验证码发送成功")
    }
}
