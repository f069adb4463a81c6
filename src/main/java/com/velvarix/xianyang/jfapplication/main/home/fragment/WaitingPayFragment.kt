/*
 * Shows the user's unpaid tuition items in a refreshable list and turns taps on them into either a
 * project-detail dialog or a payment order. Data comes from the presenter through showTuitionList
 * into the adapter. Taps on the adapter go back to the presenter, which answers through the
 * PayView callbacks such as startWxPay and startAliPay. The outcome of a payment arrives as a
 * "PaySuccess" broadcast, and its payCode decides which toast is shown and whether the list
 * reloads. The receiver is registered in initView and unregistered in onDestroyView, so those two
 * calls must stay paired.
 */
package com.velvarix.xianyang.jfapplication.main.home.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.PairCallback
import app.callback.ProjectDetailCallback
import com.classic.common.MultipleStatusView
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseFragment
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.entity.OtherCostBean
import com.velvarix.xianyang.jfapplication.entity.ProjectDetailBean
import com.velvarix.xianyang.jfapplication.entity.TuitionListBean
import com.velvarix.xianyang.jfapplication.entity.WxPayBean
import com.velvarix.xianyang.jfapplication.main.home.adapter.WaitingPayAdapter
import com.velvarix.xianyang.jfapplication.main.home.presenter.PayCostPresenterImpl
import com.velvarix.xianyang.jfapplication.main.view.PayView
import com.velvarix.xianyang.jfapplication.utils.AlipayHelper
import com.velvarix.xianyang.jfapplication.utils.WxPayHelper
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.layout_no_margin_list_no_topbar.*

/**
 * Lists tuition items still waiting for payment and starts WeChat or Alipay payment for them.
 */
class WaitingPayFragment : BaseFragment(), PayView {
    // Lazy, so the presenter is created and attached on first use, which is the loadTuitionList
    // call in initView; closeMvp detaches it again.
    private val presenter by lazy { PayCostPresenterImpl().apply { attach(this@WaitingPayFragment) } }
    // Starts empty and is filled only through update in showTuitionList.
    private val adapter by lazy { WaitingPayAdapter(mutableListOf<TuitionListBean>(), mContext) }
    private var title: String? = null
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a payCode extra falls back to 3 and is reported as a failure;
            // only 0 counts as success and reloads the list.
            when (intent.getIntExtra("payCode", 3)) {
                0 -> {
                    showToast("支付成功")
                    presenter.loadTuitionList()
                }
                else -> {
                    showToast("支付失败")
                }
            }
        }
    }

    override fun showProjectDetails(list: List<ProjectDetailBean>, taskName: String, projectID: String) {
        // The presenter supplies taskName and projectID; the chosen row's projectnamecontactid is
        // sent back with them as a tuition update, while a null selection sends nothing.
        Alert.projectDetail(context, list, object : ProjectDetailCallback {
            override fun onProjectDetail(bean: ProjectDetailBean?) {
                if (bean == null) {
                    return
                }
                presenter.submitTuitionUpdate(projectID, bean.projectnamecontactid, taskName)
            }
        })
    }

    override fun closeMvp() {
        presenter.detach()
    }

    override fun showTuitionList(list: List<TuitionListBean>) {
        // Stops the pull-to-refresh spinner whether or not any items came back.
        dw.finishRefresh()
        // An empty result shows the empty state and leaves the adapter's previous rows as they
        // were.
        if (list.isEmpty()) {
            multiView.showEmpty()
        } else {
            multiView.showContent()
            adapter.update(list)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_no_margin_list_no_topbar
    }

    override fun initView() {
        // The loading state stays until showTuitionList or onPayFailed replaces it.
        multiView.showLoading()
        presenter.loadTuitionList()
        // Only pull-to-refresh is enabled, and each refresh reloads the whole list.
        dw.setEnableLoadMore(false)
        dw.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                presenter.loadTuitionList()
            }
        })
        rec.apply {
            layoutManager = LinearLayoutManager(this@WaitingPayFragment.context)
            // A row click supplies a task name and project id, which the presenter uses to fetch
            // that project's details.
            this@WaitingPayFragment.adapter.setClickListener(object : PairCallback {
                override fun onResult(mTaskName: String, projectId: String) {
                    presenter.loadProjectDetail(mTaskName, projectId)
                }
            })
            adapter = this@WaitingPayFragment.adapter
        }
        adapter.setOnTypeClickListener { obj, view, type ->
            when (type) {
                // Only type 2001 is handled; every other click type is ignored.
                2001 -> {
                    // id 11 leads to a WeChat order and id 12 to an Alipay order; any other id
                    // does nothing.
                    Alert.selectPayType(context, "${obj.totalsum} 元") { id, msg ->
                        var taskNames = ""
                        if (id == 11) {
                            // Joins project names, so items A and B first build "A,B," and then
                            // become "A,B".
                            for (bean in obj.fzxyPaySituations) {
                                taskNames += "${bean.projectname}" + ","
                            }
                            // drop the trailing comma
                            val substring = try {
                                // With no items the isNotEmpty check keeps the empty string, so
                                // substring never gets a negative end.
                                if (taskNames.isNotEmpty()) taskNames.substring(0, taskNames.length - 1) else taskNames
                            } catch (e: Exception) {
                                taskNames
                            }
                            presenter.addWxPayOrder(obj.taskname, substring, obj.totalsum, "0")
                        } else if (id == 12) {
                            for (bean in obj.fzxyPaySituations) {
                                taskNames += "${bean.projectname}" + ","
                            }
                            // drop the trailing comma
                            val substring = try {
                                if (taskNames.isNotEmpty()) taskNames.substring(0, taskNames.length - 1) else taskNames
                            } catch (e: Exception) {
                                taskNames
                            }
                            presenter.addAliPayOrder(obj.taskname, substring, obj.totalsum, "0")
                        }
                    }
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction("PaySuccess")
        // Not exported, so only broadcasts from within this app reach the receiver.
        ContextCompat.registerReceiver(mContext, mBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters on the same mContext that was used for registration.
        mContext.unregisterReceiver(mBroadcastReceiver)
    }

    override fun showOtherCosts(list: List<OtherCostBean>) {

    }

    override fun startAliPay(info: String) {
        AlipayHelper(mContext).pay(info)
    }

    override fun startWxPay(info: WxPayBean) {
        // Stores the appid in the shared Constants before the helper starts the WeChat payment.
        Constants.WXAPPID = info.appid
        WxPayHelper(mContext, info.appid).pay(info)
    }

    override fun onPayFailed(mType: Int, msg: String) {
        // A failed order switches the whole list to the error view and stops any running refresh.
        dw.finishRefresh()
        multiView.showError()
    }

    override fun error(code: Int, msg: String) {

    }

    companion object {
        fun newInstance(title: String): WaitingPayFragment {
            // Creates the fragment with an empty arguments bundle and sets title on the instance
            // field.
            return WaitingPayFragment().apply { arguments = Bundle() }.also { it.title = title }
        }
    }
}
