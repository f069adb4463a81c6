/*
 * Lets the user change the login password. The submit button calls a lazily attached presenter,
 * and this screen serves the RoomCheckView getters with the old, new and repeated new password
 * fields. On success it shows a toast and starts the login screen. A false status does nothing,
 * and error is empty.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import app.click.onClick
import app.resource.ViewIds
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity
import com.velvarix.xianyang.jfapplication.main.me.presenter.EditPwdPresenterImpl
import com.velvarix.xianyang.jfapplication.main.payment.view.RoomCheckView
import com.velvarix.xianyang.jfapplication.widget.TopBar

class EditPwdActivity : BaseActivity(), RoomCheckView {
    private val presenter: EditPwdPresenterImpl by lazy {
        EditPwdPresenterImpl().also { it.attach(this) }
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_pwd

    override fun initView() {
        findViewById<TopBar>(ViewIds.topbar).apply {
            title = "修改登录密码"
            setOnTopBarClickListener { _, p ->
                when (p) {
                    TopBar.Pos.LEFT -> finish()
                }

            }

        }
        findViewById<Button>(ViewIds.btn_submit).background = ResManager.getLoginButton(self)
        findViewById<Button>(ViewIds.btn_submit).onClick {
            presenter.changePassword()
        }
    }

    /**
     * Only a true status acts. finish is not called, so this screen stays on the back stack under
     * LoginActivity.
     */
    override fun showSubmitStatus(status: Boolean) {
        if (status) {
            showToast("修改密码成功,请使用新密码登录！！！")
            startActivity(Intent(self, LoginActivity::class.java))
        }
    }

    override fun closeMvp() {
        presenter.detach()
    }

    override fun error(code: Int, msg: String) {

    }

    /**
     * Returns the trimmed old password.
     */
    override fun getRoomId(): String = findViewById<EditText>(ViewIds.et_old_pwd).text.trim().toString()

    /**
     * Returns the trimmed new password.
     */
    override fun getFloorId(): String = findViewById<EditText>(ViewIds.et_new_pwd).text.trim().toString()

    /**
     * Returns the trimmed repeat of the new password.
     */
    override fun getBuildingId(): String = findViewById<EditText>(ViewIds.et_new_pwd2).text.trim().toString()
}
