/*
 * Lists the user's bank cards, fetched through BankCardListPresenter, and offers two buttons that
 * open AddBankCardActivity. A load runs in initView and on each pull-to-refresh. The result comes
 * back through showCardList, which stops the refresh indicator, leaves the loading state and
 * chooses between the empty and the filled layout. Coming back from the add screen with the agreed
 * request and result codes reloads the list.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.entity.BankCardListBeanItem
import com.velvarix.xianyang.jfapplication.main.me.adapter.BankCardAdapter
import com.velvarix.xianyang.jfapplication.main.me.presenter.BankCardListPresenter
import com.velvarix.xianyang.jfapplication.main.payment.view.BankCardView
import com.velvarix.xianyang.jfapplication.widget.TopBar
import kotlinx.android.synthetic.main.activity_bank_card_list.*
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class BankCardListActivity : BaseActivity(), BankCardView {

    /**
     * Errors are dropped here with no toast. multiView stays in its loading state unless
     * showCardList also runs.
     */
    override fun error(code: Int, msg: String) {
    }

    override fun getLayoutId(): Int = R.layout.activity_bank_card_list

    override fun closeMvp() {
        presenter.detach()
    }

    override fun initView() {
        topbar.setTitle("我的银行卡")
        topbar.setOnTopBarClickListener { _, pos ->
            //在左侧按钮点击时，关闭当前activity
            if(pos == TopBar.Pos.LEFT){
                finish()
            }
        }
        // Stays in the loading state until the first showCardList call.
        multiView.showLoading()
        add_bank.setOnDebouncedClickListener {
            // Request code 985 must match the check in onActivityResult, or a newly added card
            // won't trigger a reload.
            startActivityIfNeeded(Intent(getSelf(), AddBankCardActivity::class.java), 985)
        }
        presenter.loadBankCards()
        dw.setOnRefreshListener(OnRefreshListener {
            presenter.loadBankCards()
        })
        // Second entry point to the add screen. It is only visible when the list has cards.
        rl_add.setOnDebouncedClickListener {
            startActivityIfNeeded(Intent(getSelf(), AddBankCardActivity::class.java), 985)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 200, not RESULT_OK, triggers the reload and the bind-success toast.
        if(requestCode == 985 && resultCode == 200){
            presenter.loadBankCards()
            showToast("绑定成功")
        }
    }

    /**
     * The refresh indicator and multiView are reset before the success check. A failed load still
     * ends the spinner but keeps the previous visibility and adapter.
     */
    override fun showCardList(success: Boolean, list: List<BankCardListBeanItem>, msg: String) {
        dw.finishRefresh()
        multiView.showContent()
        if(success){
            // An empty list shows only add_bank; a non-empty list hides it and shows rec
            // and rl_add.
            if(list.isEmpty()){
                add_bank.visibility = View.VISIBLE
                rec.visibility = View.GONE
                rl_add.visibility = View.GONE
            } else {
                add_bank.visibility = View.GONE
                rec.visibility = View.VISIBLE
                rl_add.visibility = View.VISIBLE
                // A new adapter is built on every successful load, replacing the old list.
                rec.adapter = BankCardAdapter(getSelf(), list)
                rec.layoutManager = LinearLayoutManager(getSelf())
            }
        }
    }

    /**
     * Created and attached on first access, which is the loadBankCards call in initView.
     */
    private val presenter: BankCardListPresenter by lazy {
        BankCardListPresenter().apply {
            attach(this@BankCardListActivity)
        }
    }
}
