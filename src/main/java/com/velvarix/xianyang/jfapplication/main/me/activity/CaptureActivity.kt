/*
 * cardNum strips spaces from the entered number, and BankCardParser names its bank both live, in
 * tv_bankName after each edit, and once more when the result is sent. Submitting an empty number
 * shows a prompt and keeps the screen open. Leaving by the back arrow sets no result.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.click.setOnDebouncedClickListener
import app.widget.EditableTextWatcher
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.utils.BankCardParser
import com.velvarix.xianyang.jfapplication.widget.TopBar

/**
 * Card number capture for AddBankCardActivity: the number is entered and confirmed here (there is
 * no camera recognition), and comes back with result code 200, extras "cardNum" and "bank_name"
 * (the bank named by BankCardParser from the number).
 */
class CaptureActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_capture

    /**
     * Removes spaces only, so "6222 0212" becomes "62220212"; any other character is kept.
     */
    private fun cardNum(): String = findViewById<EditText>(R.id.et_card).text.toString().replace(" ", "")

    override fun initView() {
        findViewById<TopBar>(R.id.topbar).apply {
            setTitle("识别银行卡")
            setOnTopBarClickListener { _, pos ->
                if (pos == TopBar.Pos.LEFT) {
                    finish()
                }
            }
        }
        findViewById<EditText>(R.id.et_card).addTextChangedListener(EditableTextWatcher().apply {
            onAfterTextChanged {
                // Recomputed after every edit so the label follows the number as it is typed.
                findViewById<TextView>(R.id.tv_bankName).text = BankCardParser(cardNum()).parseBankName()
            }
        })
        findViewById<Button>(R.id.btn_submit).background = ResManager.getLoginButton(self)
        findViewById<Button>(R.id.btn_submit).setOnDebouncedClickListener {
            val number = cardNum()
            // A field of only spaces counts as empty, since cardNum has stripped them.
            if (number.isEmpty()) {
                showToast("请输入银行卡号")
                return@setOnDebouncedClickListener
            }
            // 200 is not RESULT_OK (-1), so the caller has to test for 200.
            setResult(200, Intent().apply {
                putExtra("cardNum", number)
                putExtra("bank_name", BankCardParser(number).parseBankName())
            })
            finish()
        }
    }

    override fun error(code: Int, msg: String) {
        showToast(msg)
    }

    /**
     * There is no presenter here, so nothing to detach.
     */
    override fun closeMvp() {
    }
}
