/*
 * Settings screen that opens the phone, password and payment-password pages and handles logout. A
 * lazily created SettingPresenterImpl is attached to this activity and detached in closeMvp. Each
 * account row checks TOKEN first: when it is empty, the row shows the login prompt instead of
 * opening its page. Logout shows a loading alert and calls presenter.logout. The RefreshView
 * callback refreshData then clears the session and returns to the login screen.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.content.Intent
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.constant.Constants.HOST
import com.velvarix.xianyang.jfapplication.constant.Constants.IDENTITY
import com.velvarix.xianyang.jfapplication.constant.Constants.TOKEN
import com.velvarix.xianyang.jfapplication.constant.Constants.USER_ROLE
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity
import com.velvarix.xianyang.jfapplication.main.me.presenter.SettingPresenterImpl
import com.velvarix.xianyang.jfapplication.main.payment.view.RefreshView
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.velvarix.xianyang.jfapplication.widget.TopBar
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity(), RefreshView {
    // Created on first access, so the presenter is attached only when a click or callback first
    // uses it.
    private val presenter by lazy { SettingPresenterImpl().apply { attach(this@SettingActivity) } }
    override fun closeMvp() = presenter.detach()
    override fun initView() {
        topbar.setTitle("设置")
        topbar.setOnTopBarClickListener { _, pos ->
            if (pos == TopBar.Pos.LEFT) {
                finish()
            }
        }
        tv_login_out.setOnDebouncedClickListener {
            // The loading alert opened here is closed again in refreshData.
            Alert.loading(self)
            presenter.logout()
        }
        rl_bin_phone.setOnDebouncedClickListener {
            // An empty TOKEN means no user is signed in; every row below repeats this same check
            // before navigating.
            if (TOKEN.isEmpty()) {
                Alert.tipsLoginDialog(self)
            } else {
                startActivity(Intent(self, EditPhoneActivity::class.java))
            }
        }
        rl_pwd.setOnDebouncedClickListener {
            if (TOKEN.isEmpty()) {
                Alert.tipsLoginDialog(self)
            } else {
                Intent(self, EditPwdActivity::class.java).apply {
                    startActivity(this)
                }
            }
        }
        rl_forget_pay_pwd.setOnDebouncedClickListener {
            if (TOKEN.isEmpty()) {
                Alert.tipsLoginDialog(self)
            } else {
                startActivity(Intent(self, AuthenticationActivity::class.java))
            }

        }

        rl_set_pay_pwd.setOnDebouncedClickListener {
            if (TOKEN.isEmpty()) {
                Alert.tipsLoginDialog(self)
            } else {
                Intent(self, BindCardActivity::class.java).apply {
                    startActivity(this)
                }
            }
        }
        rl_edit_pay_pwd.setOnDebouncedClickListener {
            if (TOKEN.isEmpty()) {
                Alert.tipsLoginDialog(self)
            } else {
                Intent(self, SetPayPwdActivity::class.java).apply {
                    putExtra("type", "2")
                    startActivity(this)
                }
            }
        }
    }


    override fun error(code: Int, msg: String) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    // Resets the session values held in Constants (token, identity, school type, host, role) and
    // wipes SpHelper storage, so later TOKEN checks treat the user as logged out.
    override fun refreshData() {
        TOKEN = ""
        IDENTITY = ""
        Constants.school_Type = SchoolTyle.NOINIT
        HOST = "http://xxxxx/"
        USER_ROLE = 0
        SpHelper.clear()
        // Dismisses the loading alert shown when logout was tapped.
        Alert.close()
        showToast("退出登录成功")
        // finishAffinity ends this activity and those below it in the task, so Back from
        // LoginActivity cannot return to logged-in screens.
        finishAffinity()
        startActivity(Intent(applicationContext, LoginActivity::class.java))
    }

}
