/*
 * Binds a phone number to the logged-in account, driven by BindPhonePresenterImpl through the
 * SettingsView callbacks. The presenter is created lazily, attached to this activity and detached
 * in closeMvp. The two buttons trigger a verify-code request or a submit. The presenter reads
 * input back through phone and password and reports through showToast2, showLoading and
 * setPasswordVisible. On success the stored login is updated and the user is sent either to set a
 * pay password or to the main screen.
 */
package com.velvarix.xianyang.jfapplication.main.login.activity

import android.content.Intent
import android.widget.EditText
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean
import com.velvarix.xianyang.jfapplication.main.login.presenter.BindPhonePresenterImpl
import com.velvarix.xianyang.jfapplication.main.me.activity.SetPayPwdActivity
import com.velvarix.xianyang.jfapplication.main.other.MainActivity
import com.velvarix.xianyang.jfapplication.main.user.SettingsView
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.widget.TopBar
import kotlinx.android.synthetic.main.activity_bind_phone.*

class BindPhoneActivity : BaseActivity(), SettingsView {
    // Input is trimmed at both ends, so "  138 " is read as "138".
    private val EditText.txt: String
        get() = text.trim().toString()

    // The presenter is created on first access and attached before it is returned, so every caller
    // gets an attached presenter.
    private val presenter by lazy { BindPhonePresenterImpl().apply { attach(this@BindPhoneActivity) } }

    override fun closeMvp() {
        presenter.detach()
    }

    override fun getLayoutId(): Int = R.layout.activity_bind_phone

    override val phone: String
        get() = et_code.txt

    override val password: String
        get() = et_phone.txt


    override fun initView() {

        topbar.apply {
            setTitle("绑定手机")
            setOnTopBarClickListener { _, pos ->
                if (pos == TopBar.Pos.LEFT) {
                    finish()
                }
            }
        }

        // The debounced listener stops rapid repeated taps from sending several code requests.
        btn_code.setOnDebouncedClickListener {
            presenter.requestVerifyCode()
        }

        btn_submit.setOnDebouncedClickListener {
            presenter.submit()
        }
    }


    // Text from the presenter is shown as the code button's label, not as a toast.
    override fun showToast2(text: String) {
        btn_code.text = text
    }

    override fun setPasswordVisible(visible: Boolean) {
        if (visible) {
            showToast("绑定手机成功")
            var loginBean2 = SpHelper.userLogin
            // If no UserLoginBean is stored, only the toast is shown and the user stays on this
            // screen.
            if(loginBean2!=null && loginBean2 is UserLoginBean){
                var loginBean = loginBean2 as UserLoginBean
                loginBean.isbindtel = 1
                // The stored tel is taken from password, which reads et_phone.
                loginBean.tel = password
                SpHelper.saveUserLogin(loginBean)
                // An isbindoctpass of 0 leads to SetPayPwdActivity with type "1", and any other
                // value leads to MainActivity; neither branch finishes this screen.
                if(loginBean.isbindoctpass ==0){
                   var inte = Intent(getSelf(),SetPayPwdActivity::class.java)
                    inte.putExtra("type","1")
                    startActivity(inte)
                }else{
                    startActivity(Intent(getSelf(),MainActivity::class.java))
                }
            }
        }
    }

    override fun showLoading(loading: Boolean) {
        btn_code.isEnabled = loading
    }

    override fun error(code: Int, msg: String) {

    }


}
