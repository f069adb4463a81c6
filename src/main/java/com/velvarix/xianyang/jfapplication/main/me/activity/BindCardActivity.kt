/*
 * Serves as the view of BindCardPresenter, which reads the form through getName, getCardId and
 * getCardType and answers through showCardDetail, showBindSuccess or error. The holder name comes
 * from the stored user, and the bank and card number from loadBankInfo. closeMvp detaches the
 * presenter.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.widget.Button
import android.widget.EditText
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.entity.BankCardBean
import com.velvarix.xianyang.jfapplication.main.me.presenter.BindCardPresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.BankCardDetailView
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.widget.TopBar

/**
 * Binds the account's bank card: holder name, bank (开户行) and card number. The card already bound
 * is loaded into the fields first.
 */
class BindCardActivity : BaseActivity(), BankCardDetailView {

    /**
     * Created and attached on first use, which is the loadBankInfo call at the end of initView.
     */
    private val presenter by lazy { BindCardPresenter().apply { attach(this@BindCardActivity) } }

    override fun getLayoutId(): Int = R.layout.activity_bind_card

    override fun initView() {
        findViewById<TopBar>(R.id.topbar).apply {
            setTitle("绑定银行卡")
            setOnTopBarClickListener { _, pos ->
                if (pos == TopBar.Pos.LEFT) {
                    finish()
                }
            }
        }
        // Prefilled from the stored user name; showCardDetail never touches this field.
        findViewById<EditText>(R.id.et_name).setText(SpHelper.getUserName())
        findViewById<Button>(R.id.btn_submit).background = ResManager.getLoginButton(self)
        findViewById<Button>(R.id.btn_submit).setOnDebouncedClickListener {
            presenter.bindCard()
        }
        // Runs after the name is filled; the bound card then overwrites only the bank and card
        // fields.
        presenter.loadBankInfo()
    }

    /**
     * Trimmed, as are the other two fields, so surrounding spaces do not reach the presenter.
     */
    override fun getName(): String = findViewById<EditText>(R.id.et_name).text.toString().trim()

    /** The bank (开户行) the card belongs to. */
    override fun getCardId(): String = findViewById<EditText>(R.id.et_bank).text.toString().trim()

    /** The card number. */
    override fun getCardType(): String = findViewById<EditText>(R.id.et_card).text.toString().trim()

    override fun showCardDetail(card: BankCardBean) {
        findViewById<EditText>(R.id.et_bank).setText(card.bankattname)
        findViewById<EditText>(R.id.et_card).setText(card.bankattnum)
    }

    /** The card is bound. */
    override fun showBindSuccess() {
        showToast("绑定成功")
        // The screen closes only on success; error keeps it open with the message so the form can
        // be corrected.
        finish()
    }

    override fun error(code: Int, msg: String) {
        showToast(msg)
    }

    override fun closeMvp() {
        presenter.detach()
    }
}
