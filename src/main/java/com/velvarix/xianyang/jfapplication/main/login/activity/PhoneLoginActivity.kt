/*
 * Drives a phone-number-plus-code sign-in screen: it lets the user pick a school and a role,
 * checks the inputs, and hands sign-in and code requests to a lazily created presenter. The
 * presenter reads the inputs back through the LoginView properties below. It reports through
 * showLoading, showMessage, error and onLoginSuccess. School and role choices are written both to
 * SpHelper and to the shared Constants fields that the login button's checks and styling read.
 */
package com.velvarix.xianyang.jfapplication.main.login.activity

import android.app.AlertDialog
import android.content.Intent
import app.click.setOnDebouncedClickListener
import cn.jpush.android.api.JPushInterface
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean
import com.velvarix.xianyang.jfapplication.main.login.presenter.LoginPresenterImpl
import com.velvarix.xianyang.jfapplication.main.other.MainActivity
import com.velvarix.xianyang.jfapplication.main.user.LoginView
import com.velvarix.xianyang.jfapplication.net.FileCall
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.widget.Alert
import kotlinx.android.synthetic.main.activity_phone_login.*

class PhoneLoginActivity: BaseActivity(), LoginView
{
    // Created and attached on first access, so even a closeMvp call before any login or code
    // request first attaches it and then detaches it.
    private val persenter: LoginPresenterImpl by lazy {
        LoginPresenterImpl().also {
            it.attach(this)
        }
    }

    override fun closeMvp() {
        persenter.detach()
    }

    override val code: String
        get() = ""

    override val phone: String
        get() {
            // Reads the edit_code field, while password below reads edit_number; the login checks
            // pair their prompts with these fields accordingly.
            return edit_code.text.trim().toString()
        }

    // Follows the role chosen in the dialog, so 0 means no role picked yet.
    override val loginType: Int
        get() = Constants.USER_ROLE

    override fun error(errorCode: Int, msg: String) {
        showToast(msg)
    }

    override val password: String
        get() {
            return edit_number.text?.trim().toString()
        }

    override fun getLayoutId(): Int = R.layout.activity_phone_login

    override fun initView() {
        // Clears the stored "loginout" value every time the screen is built.
        SpHelper.putValue("loginout", "")
        if (Constants.school_Type == SchoolTyle.SXFZ) {
            tv_select_school.text = "陕西服装工程学院"
        } else if (Constants.school_Type == SchoolTyle.HJXY) {
            tv_select_school.text = "陕西科技大学镐京学院"
        } else {
            tv_select_school.text = "请选择学校"
        }
        if (Constants.USER_ROLE == 0) {
            tv_select_role.text = "请选择身份"
        } else if (Constants.USER_ROLE == 1) {
            tv_select_role.text = "学生"
        } else if (Constants.USER_ROLE == 2) {
            tv_select_role.text = "老师"
        }
        // Button styling depends on the current school, so it is set again after every school
        // choice.
        btn_login.background = ResManager.getLoginButton(self)
        tv_select_school.setOnDebouncedClickListener{
            // Only indexes 0 and 1 change the school; the background is refreshed whatever the
            // index.
            Alert.chooseSchool(self) { which, _ ->
                if (which == 0) {
                    SpHelper.putValue(SpHelper.getSchoolKey(), SchoolTyle.SXFZ)
                    // Set before the apiReload calls so they run with the new school already in
                    // Constants.
                    Constants.school_Type = SchoolTyle.SXFZ
                    tv_select_school.text = "陕西服装工程学院"
                    UserCaller.apiReload()
                    FileCall.apiReload()
                } else if (which == 1) {
                    SpHelper.putValue(SpHelper.getSchoolKey(), SchoolTyle.HJXY)
                    Constants.school_Type = SchoolTyle.HJXY
                    tv_select_school.text = "陕西科技大学镐京学院"
                    UserCaller.apiReload()
                    FileCall.apiReload()
                }
                btn_login.background = ResManager.getLoginButton(self)
            }
        }
        tv_login.setOnDebouncedClickListener{
            startActivity(Intent(self, LoginActivity::class.java))
            finish()
        }
        tv_select_role.setOnDebouncedClickListener{
            val builder = AlertDialog.Builder(self)
                .setTitle("请选择身份")
                .setSingleChoiceItems(
                    arrayOf("学生", "老师"), -1
                ) { dialog, which ->
                    when(which) {
                        0 -> {
                            SpHelper.putValue(SpHelper.userRoleKey, 1)
                            tv_select_role.text = "学生"
                            Constants.USER_ROLE = 1
                        }
                        1 -> {
                            SpHelper.putValue(SpHelper.userRoleKey, 2)
                            tv_select_role.text = "老师"
                            Constants.USER_ROLE = 2
                        }
                    }
                    dialog.dismiss()
                }
            builder.create().show()
        }
        btn_login.setOnDebouncedClickListener{
            // Checks run in order (school, role, edit_number, edit_code); the first one that fails
            // shows a toast and stops, so no request is sent.
            if (Constants.school_Type == SchoolTyle.NOINIT) {
                showToast("请选择学校!!!")
                return@setOnDebouncedClickListener
            }
            if (Constants.USER_ROLE == 0) {
                showToast("请选择身份!!!")
                return@setOnDebouncedClickListener
            }
            if (password.isEmpty()) {
                showToast("请输入手机号码!!!")
                return@setOnDebouncedClickListener
            }
            if (phone.isEmpty()) {
                showToast("请输入验证码!!!")
                return@setOnDebouncedClickListener
            }
            // Passes the literal 2 and the push registration ID; the presenter collects the
            // remaining values through the view properties.
            persenter.login(2, JPushInterface.getRegistrationID(self))
        }
        tv_code.setOnDebouncedClickListener{
            persenter.sendVerifyCode()
        }
    }

    override fun showLoading(boolean: Boolean) {
        // The presenter controls whether the code button can be tapped, and showMessage sets its
        // label.
        tv_code.isEnabled = boolean
    }

    override fun showMessage(message: String) {
        tv_code.text = message
    }

    override fun onLoginSuccess(userBean: UserLoginBean)
    {
        SpHelper.saveUserLogin(userBean)
        Constants.TOKEN = userBean.token
        Constants.IDENTITY = userBean.identity
        // A value of 0 opens phone binding and 1 opens the main screen; for any other value
        // nothing is started, but the screen still closes.
        when(userBean.isbindtel) {
            0 -> {
                startActivity(Intent(self, BindPhoneActivity::class.java))
            }
            1 -> {
                startActivity(Intent(self, MainActivity::class.java))
            }
        }
        finish()
    }
}
