/*
 * Collects a new bank card (number, bank name and phone) and hands it to AddBankCardPresenter,
 * which reads the form through the BankListView getters. The presenter is created and attached on
 * first use in initView, which also asks it for the bank list that comes back through
 * showBankList; closeMvp detaches it. The card number can be typed, and the bank name is then
 * parsed from it once 16 characters are present. It can also be filled from the camera capture
 * screen, which returns under request code 15. After showDeleteResult reports success, a code
 * screen opens under request code 211, and its result 200 closes this screen with result 200.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import app.click.setOnDebouncedClickListener
import app.widget.EditableTextWatcher
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.entity.Banks
import com.velvarix.xianyang.jfapplication.main.me.presenter.AddBankCardPresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.BankListView
import com.velvarix.xianyang.jfapplication.utils.BankCardParser
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.widget.TopBar
import kotlinx.android.synthetic.main.activity_add_bank_card.*

open class AddBankCardActivity : BaseActivity(), BankListView {

    // Read from SpHelper once, on first access, and passed to saveBankCard; et_name is filled from
    // a separate SpHelper read.
    private val userName: String by lazy { SpHelper.getUserName() }
    private val presenter: AddBankCardPresenter by lazy {
        AddBankCardPresenter().apply {
            attach(this@AddBankCardActivity)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_bank_card
    }

    override fun closeMvp() {
        presenter.detach()
    }

    // Returns the trimmed text of the phone field; the presenter reads the form values through
    // these getters.
    override fun getBankNumber(): String {
        return et_phone.text.toString().trim()
    }

    override fun getName(): String {
        return sp_bank.text.toString().trim()
    }

    override fun getBankCode(): String {
        return et_card.text.toString().trim()
    }

    override fun initView() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        topbar.setTitle("添加银行卡")
        topbar.setOnTopBarClickListener { _, pos ->
            when (pos) {
                TopBar.Pos.LEFT -> finish()
            }
        }
        et_name.text = SpHelper.getUserName()

        // The result arrives in showBankList, which fills the sp_bank choices.
        presenter.loadBanks()

        iv.setOnDebouncedClickListener {
            XXPermissions.with(self)
                .permission(Manifest.permission.CAMERA)
                .request(object : OnPermission {
                    override fun hasPermission(granted: List<String>, isAll: Boolean) {
                        // The capture screen opens only when every requested permission (here just
                        // the camera) was granted; a denial does nothing.
                        if (isAll) {
                            //校验成功
                            startActivityForResult(Intent(self, CaptureActivity::class.java), 15)
                        }
                    }

                    override fun noPermission(denied: List<String>, quick: Boolean) {
                    }
                })
        }

        btn_go.setOnDebouncedClickListener {
            presenter.saveBankCard(userName)
        }

        // once enough digits are entered, fill in the bank name from the card number
        et_card.addTextChangedListener(EditableTextWatcher().apply {
            onAfterTextChanged {
                // Parsing starts at 16 characters and runs again on every later edit, so each
                // added digit overwrites the bank name, including one the user picked.
                if (et_card.text.toString().length >= 16) {
                    var bankName = BankCardParser(et_card.text.toString()).parseBankName()
                    sp_bank.text = bankName
                }
            }
        })
    }


    override fun showBankList(success: Boolean, banks: List<Banks>, message: String) {
        // On failure the choices stay as they were and the message is ignored.
        if (success) sp_bank.setItems(banks.map { it.bankname })
    }

    override fun showDeleteResult(success: Boolean, id: String) {
        if (success) {
            // The id passed in is forwarded as the "id" extra; on failure that same parameter is
            // shown as the toast text.
            startActivityForResult(Intent(self, BankSendCodeActivity::class.java).apply {
                putExtra("phone", et_phone.text.toString().trim())
                putExtra("id", id)
            }, 211)
        } else {
            showToast(id)
        }
    }

    override fun error(code: Int, msg: String) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 200 from the capture screen counts. Setting the card text first fires
        // the 16-character watcher, and the returned bank name then replaces whatever it parsed.
        if (requestCode == 15 && resultCode == 200) {
            var cardNum = data?.getStringExtra("cardNum")
            var bankName = data?.getStringExtra("bank_name")
            et_card.setText(cardNum)
            sp_bank.text = bankName
        }
        // Success from the code screen is passed on to this screen's caller as result 200.
        if (requestCode == 211 && resultCode == 200) {
            setResult(200)
            finish()
        }
    }

}
