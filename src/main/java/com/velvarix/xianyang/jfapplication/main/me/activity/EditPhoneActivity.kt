/*
 * Lets the user change their phone number. The submit and code buttons pass the work to a lazily
 * created presenter, and the screen answers through the PaymentView callbacks. Here those
 * callbacks' getters return the code, current-phone and new-phone fields rather than payment data.
 * When a result arrives, the returned number is written into the saved login user and the screen
 * closes. closeMvp detaches the presenter.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.widget.Button
import android.widget.EditText
import app.click.onClick
import app.resource.ViewIds
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean
import com.velvarix.xianyang.jfapplication.main.me.presenter.EditPhonePresenterImpl
import com.velvarix.xianyang.jfapplication.main.payment.view.PaymentView
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.widget.TopBar

class EditPhoneActivity : BaseActivity(), PaymentView {

    /**
     * The presenter is created and attached on first access, which is normally the first button
     * click.
     */
    private val presenter: EditPhonePresenterImpl by lazy {
        EditPhonePresenterImpl().also {
            it.attach(this)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_phone

    override fun initView() {

        findViewById<TopBar>(ViewIds.topbar).apply {
            title = "修改手机"

            setOnTopBarClickListener { _, p ->
                when (p) {
                    TopBar.Pos.LEFT -> finish()
                }
            }
        }

        findViewById<Button>(ViewIds.btn_submit).onClick {
            presenter.submitPhoneChange()
        }

        findViewById<Button>(ViewIds.btn_code).onClick {
            presenter.requestSmsCode()
        }

        findViewById<Button>(ViewIds.btn_submit).background = ResManager.getLoginButton(self)
    }

    /**
     * bean carries the new phone number. status is not read, so every call takes the success path.
     */
    override fun showPayResult(status: Boolean, bean: String) {
        try {
            // Store the new phone number on the saved login user
            (SpHelper.userLogin as UserLoginBean).apply {
                tel = bean
                SpHelper.saveUserLogin(this)
            }
            showToast("修改成功！！！")
            finish()
        } catch (e: Exception) {
        }
    }

    override fun closeMvp() {
        presenter.detach()
    }

    override fun error(code: Int, msg: String) {}

    override fun showLoading(isShow: Boolean) {
        // The code button is enabled exactly when isShow is true.
        findViewById<Button>(ViewIds.btn_code).isEnabled = isShow
    }

    /**
     * Returns the trimmed verification code.
     */
    override fun getOrderNo(): String = findViewById<EditText>(ViewIds.et_code).text.trim().toString()

    /**
     * Returns the trimmed current phone number.
     */
    override fun getAmount(): String = findViewById<EditText>(ViewIds.et_phone).text.trim().toString()

    override fun showPaymentId(text: String) {
        // Replaces the code button's label with the text the presenter supplies.
        findViewById<Button>(ViewIds.btn_code).text = text
    }

    /**
     * Returns the trimmed new phone number.
     */
    override fun getRemark(): String = findViewById<EditText>(ViewIds.et_new_phone).text.trim().toString()

}
