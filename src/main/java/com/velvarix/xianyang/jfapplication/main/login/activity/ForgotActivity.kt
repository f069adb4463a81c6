/*
 * Provides the forgot-password screen. ForgotPresenterImpl requests a verify code and submits a
 * reset, reading its inputs through the UserInfoView properties. The presenter is created lazily,
 * attached to this activity and detached in closeMvp. Success is reported via setAgreed, which
 * sends the user back to LoginActivity and finishes this screen.
 */
package com.velvarix.xianyang.jfapplication.main.login.activity

import android.content.Intent
import android.widget.EditText
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.main.login.presenter.ForgotPresenterImpl
import com.velvarix.xianyang.jfapplication.main.user.UserInfoView
import com.velvarix.xianyang.jfapplication.widget.TopBar
import kotlinx.android.synthetic.main.activity_forgot.*

class ForgotActivity : BaseActivity(), UserInfoView {
    private val EditText.txt: String
        get() = text.trim().toString()

    private val presenter by lazy { ForgotPresenterImpl().apply { attach(this@ForgotActivity) } }

    override fun closeMvp() {
        presenter.detach()
    }

    override fun getLayoutId(): Int = R.layout.activity_forgot

    override val code: String get() = et_code.txt
    override val phone: String get() = et_new_pwd1.txt
    override val newPassword: String get() = et_phone.txt
    override val region: String
        get() = et_new_pwd2.txt

    override fun initView() {
        topbar.apply {
            setTitle("忘记密码")
            setOnTopBarClickListener { _, pos ->
                if (pos == TopBar.Pos.LEFT) {
                    finish()
                }
            }
        }

        // The submit button takes the background that ResManager.getLoginButton supplies.
        btn_submit.setBackground(ResManager.getLoginButton(getSelf()))
        btn_code.setOnDebouncedClickListener {
            presenter.requestVerifyCode()
        }

        btn_submit.setOnDebouncedClickListener {
            presenter.submit()
        }

    }

    // Presenter messages are written onto the code button's label.
    override fun showMessage(text: String) {
        btn_code.text = text
    }

    // The agreed flag is not read, so every call is treated as a successful reset.
    override fun setAgreed(agreed: Boolean) {
        showToast("密码修改成功，请使用新密码重新登陆！！")
        startActivity(Intent(getSelf(), LoginActivity::class.java))
        // finish() removes this screen, so Back from the login screen does not return to the reset
        // form.
        finish()
    }

    override fun showLoading(loading: Boolean) {
        btn_code.isEnabled = loading
    }

    override fun error(code: Int, msg: String) {

    }
}
