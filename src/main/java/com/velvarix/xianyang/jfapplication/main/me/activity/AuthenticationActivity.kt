/*
 * Checks the ID number the user enters against the identity stored in the saved login, and on a
 * match asks AuthenticationPresenter to send a code. The presenter is created and attached on
 * first use, reads the name and account number through the AccountView getters, and is detached in
 * closeMvp. When showSubmitResult is called, the entered name is passed to
 * AuthenticationPhoneActivity and this screen closes.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.content.Intent
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean
import com.velvarix.xianyang.jfapplication.main.me.presenter.AuthenticationPresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.AccountView
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.widget.TopBar
import kotlinx.android.synthetic.main.activity_authentication.*

class AuthenticationActivity : BaseActivity(), AccountView {

    private val presenter: AuthenticationPresenter by lazy {
        AuthenticationPresenter().apply {
            attach(this@AuthenticationActivity)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_authentication
    }

    override fun closeMvp() {
        presenter.detach()
    }

    override fun getName(): String {
        return et_name.text.trim().toString()
    }

    override fun getCardNumber(): String {
        return ""
    }

    // The account number is the phone number stored in SpHelper, not a field on this screen.
    override fun getAccountNumber(): String {
        return SpHelper.userTel
    }

    override fun setChecked(checked: Boolean) {

    }

    override fun initView() {
        topbar.setTitle("验明身份")
        topbar.setOnTopBarClickListener { _, pos ->
            when (pos) {
                TopBar.Pos.LEFT -> finish()
            }
        }
        // Captured once here, so every click compares against this same value.
        var user = SpHelper.userLogin
        btn_submit.background = ResManager.getLoginButton(self)
        btn_submit.setOnDebouncedClickListener {
            var id_card = et_identity.text.trim().toString()
            if (id_card.isEmpty()) {
                showToast("请输入身份证号码")
            } else {
                // Any value that is not a UserLoginBean, null included, leads to the expired-login
                // toast.
                if (user is UserLoginBean) {
                    // Exact string comparison after trimming only the ends, so case and inner
                    // spacing must match the stored identity.
                    if (id_card == user.identity) {
                        presenter.sendCode()
                    } else {
                        showToast("身份证号码不正确，请重新输入")
                    }
                } else {
                    showToast("登录信息过期，请重新登录")
                }
            }
        }
    }

    override fun showTip(text: String) {

    }

    override fun showLoading(loading: Boolean) {

    }

    override fun error(code: Int, msg: String) {
        showToast(msg)
    }

    override fun showSubmitResult(success: Boolean) {
        // Opens the phone step whatever success is, passing the trimmed name as the "name" extra.
        startActivity(Intent(self, AuthenticationPhoneActivity::class.java).putExtra("name", getName()))
        finish()
    }
}
