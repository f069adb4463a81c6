/*
 * Runs the account login screen: the user picks a school and a role, fills two fields, and login
 * is handed to the presenter, whose success arrives in onLoginSuccess. The school and role live in
 * the shared Constants fields school_Type and USER_ROLE and are also saved through SpHelper, so
 * the labels here and other screens read the same choice. Each click handler branches on those two
 * fields. An unset school (NOINIT) or role 0 blocks login and password reset, while the merchant
 * and visitor entries open selectSchool, whose mode decides where to go once a school is picked.
 */
package com.velvarix.xianyang.jfapplication.main.login.activity

import android.app.AlertDialog
import android.content.Intent
import app.click.setOnDebouncedClickListener
import cn.jpush.android.api.JPushInterface
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.constant.Constants.IDENTITY
import com.velvarix.xianyang.jfapplication.constant.Constants.TOKEN
import com.velvarix.xianyang.jfapplication.constant.Constants.USER_ROLE
import com.velvarix.xianyang.jfapplication.constant.Constants.school_Type
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean
import com.velvarix.xianyang.jfapplication.main.login.presenter.LoginPresenterImpl
import com.velvarix.xianyang.jfapplication.main.other.MainActivity
import com.velvarix.xianyang.jfapplication.main.other.PublicWebViewActivity
import com.velvarix.xianyang.jfapplication.main.user.LoginView
import com.velvarix.xianyang.jfapplication.net.FileCall
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.widget.Alert
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(), LoginView {

    // Created on first access, attaching this activity as its view. If closeMvp runs before any
    // login click, this lazy init builds and attaches a presenter only to detach it.
    private val persenter by lazy { LoginPresenterImpl().apply { attach(this@LoginActivity) } }

    override fun closeMvp() { //关闭mvpPresenter的引用
        persenter.detach()
    }

    override fun showMessage(text: String) {

    }

    override fun showLoading(isShow: Boolean) {
    }

    override fun error(code: Int, msg: String) {

    }

    override val phone: String get() = ""

    // Reads the edit_pwd field, trimmed. The login click checks it last, after the edit_number
    // field.
    override val code: String get() {
        return edit_pwd.text?.trim().toString()
    }

    // Reads the edit_number field, trimmed. The login click rejects an empty value with the
    // ID-or-phone prompt before it looks at code.
    override val password: String get() {
        return edit_number.text?.trim().toString()
    }

    // Reports the current USER_ROLE: 1 after choosing student, 2 after choosing teacher, and 0
    // while no role is chosen.
    override val loginType: Int get() {
        return USER_ROLE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        // Clears the "loginout" value each time the view is set up.
        SpHelper.putValue("loginout", "")
        // The label follows the saved school. Any other value, NOINIT included, shows the
        // choose-school prompt.
        if (school_Type == SchoolTyle.SXFZ) {
            tv_select_school.text = "示例学校A"
        } else if (school_Type == SchoolTyle.HJXY) {
            tv_select_school.text = "示例学校B"
        } else {
            tv_select_school.text = "请选择学校"
        }
        // A role other than 0, 1 or 2 leaves the label as laid out.
        if (USER_ROLE == 0) {
            tv_select_role.text = "请选择身份"
        } else if (USER_ROLE == 1) {
            tv_select_role.text = "学生"
        } else if (USER_ROLE == 2) {
            tv_select_role.text = "老师"
        }

        // The button drawable depends on the school and is fetched again after each choice in
        // selectSchool.
        btn_login.background = ResManager.getLoginButton(self)

        tv_select_role.setOnDebouncedClickListener {
            AlertDialog.Builder(self)
                    .setTitle("请选择身份")
                    .setSingleChoiceItems(arrayOf("学生", "老师"), -1) { dialog, which ->
                        when (which) {
                            0 -> {
                                SpHelper.putValue(SpHelper.userRoleKey, 1)
                                tv_select_role.text = "学生"
                                USER_ROLE = 1
                            }
                            1 -> {
                                SpHelper.putValue(SpHelper.userRoleKey, 2)
                                tv_select_role.text = "老师"
                                USER_ROLE = 2
                            }
                        }
                        dialog.dismiss()
                    }
                    .create().show()
        }
        tv_select_school.setOnDebouncedClickListener {
            selectSchool(0)
        }
        btn_login.setOnDebouncedClickListener {
            // Checks run in order and only the first failure is shown. With a school chosen, role
            // 2 and edit_number empty, the ID-or-phone toast appears even if edit_pwd is filled.
            if (school_Type == SchoolTyle.NOINIT) {
                showToast("请选择学校")
            } else if (USER_ROLE == 0) {
                showToast("请选择身份")
            } else if (password.isEmpty()) {
                showToast("请输入身份证号或者手机号码！！！")
            } else if (code.isEmpty()) {
                showToast("请输入密码!!!")
            } else {
                //校验成功执行presenter层的登录
                persenter.login(1, JPushInterface.getRegistrationID(self))
            }
        }
        tv_phone_login.setOnDebouncedClickListener {
            val intent = Intent(self, PhoneLoginActivity::class.java)
            startActivity(intent)
        }

        tv_forget_password.setOnDebouncedClickListener {
            // Password reset needs both a school and a role, unlike the phone-login entry above,
            // which needs neither.
            if (school_Type == SchoolTyle.NOINIT) {
                showToast("请先选择学校")
            } else if (USER_ROLE == 0) {
                showToast("请选择身份")
            } else {
                val intent = Intent(self, ForgotActivity::class.java)
                startActivity(intent)
            }
        }
        tv_go_merchants.setOnDebouncedClickListener {
            val permissions = XXPermissions.with(self)

            // The merchant entry first requests storage permission. On a plain denial it only
            // shows a toast. When never is true it offers the settings page, opened when the
            // second button (which == 1) is pressed.
            permissions.permission("android.permission.WRITE_EXTERNAL_STORAGE")
            permissions.request(object : OnPermission {
                @Override
                override fun noPermission(denied: MutableList<String>, never: Boolean) {
                    if (!never) {
                        showToast("语音播报需要存储权限，请允许!")
                    } else {
                        Alert.normal(self, "提示", "需要您开启存储权限", "取消", "去设置") { which,
                                                                                         _ ->
                            if (which == 1) {
                                XXPermissions.gotoPermissionSettings(self)
                            }
                        }
                    }
                }

                @Override
                override fun hasPermission(granted: MutableList<String>, never: Boolean) {
                    // With permission granted, the school picks the merchant login page, and
                    // Constants.DEBUG switches between two addresses. With no school, the user is
                    // sent to the chooser in mode 2, which opens the page after a pick.
                    if (school_Type == SchoolTyle.SXFZ) {
                        val intent = Intent(self, PublicWebViewActivity::class.java)
                        intent.putExtra("TYPE", 1)
                        intent.putExtra("isTTS", 1)
                        if (Constants.DEBUG) {
                            intent.putExtra("key_url", "http://203.0.113.10:8084/merchant/login.html")
                        } else {
                            intent.putExtra("key_url", "http://school1.campuspay.example/web/SF_merchant/login.html")
                        }
                        startActivity(intent)
                    } else if (school_Type == SchoolTyle.HJXY) {
                        val intent = Intent(self, PublicWebViewActivity::class.java)
                        intent.putExtra("TYPE", 1)
                        intent.putExtra("isTTS", 1)
                        if (Constants.DEBUG) {
                            intent.putExtra("key_url", "http://192.168.0.116:9000/login.html")
                        } else {
                            intent.putExtra("key_url", "http://school2.campuspay.example/web/HJ_merchant/login.html")
                        }
                        startActivity(intent)
                    } else {
                        showToast("请先选择学校")
                        selectSchool(2)
                    }
                }
            })

        }
        tv_go_visitor.setOnDebouncedClickListener {
            // A visitor with a school goes straight to MainActivity and this screen closes.
            // Without one, selectSchool(1) does the same after the pick.
            if (school_Type == SchoolTyle.NOINIT) {
                showToast("请选择学校")
                selectSchool(1)
            } else {
                val intent = Intent(self, MainActivity::class.java)
                startActivity(intent)
                finish()
            }

        }
    }

    override fun onBackPressed() {
        // When launched with the extra type set to 1, back opens MainActivity instead of only
        // closing, so the user is not left without a screen.
        if (intent.getIntExtra("type", 0) == 1) {
            val intent = Intent(self, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }

    // Saves the login result and sets the IDENTITY and TOKEN globals before leaving. An isbindtel
    // of 0 opens the phone-binding screen and 1 opens MainActivity. Any other value opens neither,
    // yet the activity still finishes.
    override fun onLoginSuccess(bean: UserLoginBean) {
        SpHelper.saveUserLogin(bean)
        IDENTITY = bean.identity
        TOKEN = bean.token
        when (bean.isbindtel) {
            0 -> {
                //跳转绑定手机号码界面
                val intent = Intent(self, BindPhoneActivity::class.java)
                startActivity(intent)
            }
            1 -> {
                //已绑定手机号  跳转到主界面
                val intent = Intent(self, MainActivity::class.java)
                startActivity(intent)
            }

        }

        finish()
    }

    // mtype：1 选择后进入主界面，2 选择后打开商户登录页
    fun selectSchool(mtype: Int) {
        // With mtype 0 (the school label), the choice is only stored. With 1 it continues to
        // MainActivity, and with 2 it opens the merchant login page. An index other than 0 or 1
        // changes nothing but the button background.
        Alert.chooseSchool(this) { index, _ ->
            when (index) {
                0 -> {
                    SpHelper.putValue(SpHelper.getSchoolKey(), SchoolTyle.SXFZ)
                    school_Type = SchoolTyle.SXFZ
                    tv_select_school.text = "示例学校A"
                    //重新加载接口地址
                    UserCaller.apiReload()
                    FileCall.apiReload()
                    if (mtype == 1) {
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                    if (mtype == 2) {
                        val intent = Intent(this, PublicWebViewActivity::class.java)
                        intent.putExtra("TYPE", 1)
                        intent.putExtra("isTTS", 1)
                        if (Constants.DEBUG) {
                            intent.putExtra("key_url", "http://203.0.113.10:8084/merchant/login.html")
                        } else {
                            intent.putExtra("key_url", "http://school1.campuspay.example/web/SF_merchant/login.html")
                        }
                        startActivity(intent)
                    }
                }
                1 -> {
                    SpHelper.putValue(SpHelper.getSchoolKey(), SchoolTyle.HJXY)
                    school_Type = SchoolTyle.HJXY
                    tv_select_school.text = "示例学校B"
                    //重新加载接口地址
                    UserCaller.apiReload()
                    FileCall.apiReload()
                    if (mtype == 1) {
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                    if (mtype == 2) {
                        val intent = Intent(this, PublicWebViewActivity::class.java)
                        intent.putExtra("TYPE", 1)
                        intent.putExtra("isTTS", 1)
                        if (Constants.DEBUG) {
                            intent.putExtra("key_url", "http://203.0.113.10:8084/merchant_HJ/login.html")
                        } else {
                            intent.putExtra("key_url", "http://school2.campuspay.example/web/HJ_merchant/login.html")
                        }
                        startActivity(intent)
                    }
                }
            }
            // Runs for every pick, so the button matches the school just chosen.
            btn_login.background = ResManager.getLoginButton(self)
        }
    }

}
