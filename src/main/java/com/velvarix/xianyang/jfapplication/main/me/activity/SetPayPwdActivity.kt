package com.velvarix.xianyang.jfapplication.main.me.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean
import com.velvarix.xianyang.jfapplication.main.me.presenter.PayPwdPresenterImpl
import com.velvarix.xianyang.jfapplication.main.payment.view.VoucherDetailView
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.widget.TopBar

/**
 * Pay password screen. The "type" extra picks the job: "1" sets the first pay password, "2" changes
 * it (old and new), "3" sets a new one after the phone check of a forgotten password. As the
 * presenter expects, getVoucherId is the old password when changing and the new one otherwise;
 * getVoucherCode is the new one.
 */
class SetPayPwdActivity : BaseActivity(), VoucherDetailView {

    private val presenter by lazy { PayPwdPresenterImpl().apply { attach(this@SetPayPwdActivity) } }

    /**
     * Read once; a missing extra is null and is handled like "1".
     */
    private val type by lazy { intent.getStringExtra("type") }

    override fun getLayoutId(): Int = R.layout.activity_set_pay_pwd

    override fun initView() {
        findViewById<TopBar>(R.id.topbar).apply {
            setTitle(
                when (type) {
                    "2" -> "修改支付密码"
                    "3" -> "重置支付密码"
                    else -> "设置支付密码"
                }
            )
            setOnTopBarClickListener { _, pos ->
                if (pos == TopBar.Pos.LEFT) {
                    finish()
                }
            }
        }
        // The old password field is shown only when changing.
        findViewById<EditText>(R.id.et_old_pwd).visibility = if (type == "2") View.VISIBLE else View.GONE
        findViewById<Button>(R.id.btn_submit).background = ResManager.getLoginButton(self)
        findViewById<Button>(R.id.btn_submit).setOnDebouncedClickListener {
            // Same mapping as the title: any type other than "2" or "3", null included, sets a
            // first password.
            when (type) {
                "2" -> presenter.updatePayPassword()
                "3" -> presenter.setNewPassword2()
                else -> presenter.setPayPassword2()
            }
        }
    }

    private fun oldPwd(): String = findViewById<EditText>(R.id.et_old_pwd).text.toString().trim()

    private fun newPwd(): String = findViewById<EditText>(R.id.et_new_pwd).text.toString().trim()

    /**
     * Example: changing from 1234 to 5678 sends 1234 here and 5678 as the code; setting 5678 sends
     * 5678 in both.
     */
    override fun getVoucherId(): String = if (type == "2") oldPwd() else newPwd()

    override fun getVoucherCode(): String = newPwd()

    /** The pay password is set: the stored login now has one, so it is not asked for again. */
    override fun onVoucherUsed() {
        val login = SpHelper.userLogin
        // Only a stored login of this type is updated; otherwise just the toast and finish follow.
        if (login is UserLoginBean) {
            login.isbindoctpass = 1
            SpHelper.saveUserLogin(login)
        }
        showToast("支付密码设置成功")
        finish()
    }

    /** The pay password is changed. */
    override fun onVoucherExpired() {
        showToast("支付密码修改成功")
        finish()
    }

    override fun error(code: Int, msg: String) {
        showToast(msg)
    }

    override fun closeMvp() {
        presenter.detach()
    }
}
