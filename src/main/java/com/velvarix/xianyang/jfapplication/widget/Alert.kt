package com.velvarix.xianyang.jfapplication.widget

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import app.callback.MessageCallback
import app.callback.ProjectDetailCallback
import com.google.gson.Gson
import com.jaredrummler.materialspinner.MaterialSpinner
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.entity.BuildInfoBean
import com.velvarix.xianyang.jfapplication.entity.ProjectDetailBean
import com.velvarix.xianyang.jfapplication.entity.SelectVoucherBean
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity

/**
 * Result codes for alert choices: 0/1 for cancel and confirm, 11/12 for the two payment options.
 */
const val CANCEL = 0
const val CONFIRM = 1
const val WXPAY = 11
const val ALAPAY = 12

/**
 * The app's dialogs. Each one calls back with the codes above (or the codes named at the function);
 * loading/close share one current dialog.
 */
object Alert {

    private var current: Dialog? = null

    fun loading(context: Context) {
        close()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        current = AlertDialog.Builder(context).setView(view).create().apply {
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun close() {
        current?.let { if (it.isShowing) it.dismiss() }
        current = null
    }

    fun tipsLoginDialog(context: Context) {
        AlertDialog.Builder(context).setTitle("提示").setMessage("您还未登录，请先登录")
            .setNegativeButton("取消", null)
            .setPositiveButton("去登录") { _, _ -> context.startActivity(Intent(context, LoginActivity::class.java)) }
            .show()
    }

    /** Two buttons: cancel calls back CANCEL, confirm CONFIRM. */
    fun normal(context: Context, title: String, msg: String, cancel: String, confirm: String, callback: (Int, String) -> Unit) {
        AlertDialog.Builder(context).setTitle(title).setMessage(msg)
            .setNegativeButton(cancel) { _, _ -> callback(CANCEL, cancel) }
            .setPositiveButton(confirm) { _, _ -> callback(CONFIRM, confirm) }
            .show()
    }

    /** One button, calling back CONFIRM. */
    fun normal2(context: Context, title: String, msg: String, confirm: String, callback: (Int, String) -> Unit) {
        val builder = AlertDialog.Builder(context).setMessage(msg)
            .setPositiveButton(confirm) { _, _ -> callback(CONFIRM, confirm) }
        if (title.isNotEmpty()) builder.setTitle(title)
        builder.show()
    }

    /** A question: only confirm calls back (CONFIRM); cancel just closes the dialog. */
    fun normal3(context: Context, msg: String, cancel: String, confirm: String, callback: (Int, String) -> Unit) {
        AlertDialog.Builder(context).setMessage(msg)
            .setNegativeButton(cancel, null)
            .setPositiveButton(confirm) { _, _ -> callback(CONFIRM, confirm) }
            .show()
    }

    /** Calls back 0 for SchoolTyle.SXFZ, 1 for SchoolTyle.HJXY. */
    fun chooseSchool(context: Context, callback: (Int, String) -> Unit) {
        val schools = arrayOf("示例学校A", "示例学校B")
        AlertDialog.Builder(context).setTitle("请选择学校")
            .setItems(schools) { _, which -> callback(which, schools[which]) }
            .show()
    }

    /** Calls back WXPAY or ALAPAY. */
    fun selectPayType(context: Context?, amount: String, callback: (Int, String) -> Unit) {
        val types = arrayOf("微信支付", "支付宝支付")
        AlertDialog.Builder(context!!).setTitle("支付金额：$amount")
            .setItems(types) { _, which -> callback(if (which == 0) WXPAY else ALAPAY, types[which]) }
            .setNegativeButton("取消", null)
            .show()
    }

    /** Calls back 131 for the gallery, 132 for the camera, CANCEL for cancel. */
    fun pictureDialog(context: Context, callback: (Int, String) -> Unit) {
        val items = arrayOf("从相册选择", "拍照")
        AlertDialog.Builder(context)
            .setItems(items) { _, which -> callback(131 + which, items[which]) }
            .setNegativeButton("取消") { _, _ -> callback(CANCEL, "取消") }
            .show()
    }

    /** One project out of the list; null when nothing is chosen or the dialog is cancelled. */
    fun projectDetail(context: Context?, list: List<ProjectDetailBean>, callback: ProjectDetailCallback) {
        var checked = list.indexOfFirst { it.isCheck }
        AlertDialog.Builder(context!!).setTitle("选择缴费项目")
            .setSingleChoiceItems(list.map { "${it.details}  ${it.price} 元" }.toTypedArray(), checked) { _, which -> checked = which }
            .setNegativeButton("取消") { _, _ -> callback.onProjectDetail(null) }
            .setPositiveButton("确定") { _, _ ->
                list.forEachIndexed { i, bean -> bean.isCheck = i == checked }
                callback.onProjectDetail(list.getOrNull(checked))
            }
            .show()
    }

    /**
     * Building, floor and room spinners (sp_area, sp_floor, sp_room). Picking a building calls back
     * 111 with its name; the caller fills floors and rooms into the returned view. Confirm calls back 222.
     */
    fun selectHouse(context: Context, buildings: List<BuildInfoBean>, callback: (Int, String) -> Unit): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_house, null)
        val dialog = AlertDialog.Builder(context).setView(view).show()
        view.findViewById<MaterialSpinner>(R.id.sp_area).apply {
            setItems(mutableListOf("") + buildings.map { it.buildname })
            text = "请选择楼栋"
            setOnItemSelectedListener { _, _, _, item: Any? ->
                if (item.toString().isNotEmpty()) callback(111, item.toString())
            }
        }
        view.findViewById<MaterialSpinner>(R.id.sp_floor).text = "请选择楼层"
        view.findViewById<MaterialSpinner>(R.id.sp_room).text = "请选择宿舍号"
        view.findViewById<View>(R.id.btn_room_submit).setOnClickListener {
            dialog.dismiss()
            callback(222, "")
        }
        return view
    }

    /** A voucher calls back CONFIRM with the voucher as JSON; "no voucher" calls back 888. */
    fun selectVoucherDialog(context: Context, vouchers: List<SelectVoucherBean>, callback: (Int, String) -> Unit) {
        val items = vouchers.map { "${it.batchname}  ${it.price} 元" } + "不使用代金券"
        AlertDialog.Builder(context).setTitle("选择代金券")
            .setItems(items.toTypedArray()) { _, which ->
                if (which == vouchers.size) callback(888, "") else callback(CONFIRM, Gson().toJson(vouchers[which]))
            }
            .show()
    }

    /** Calls back with the password typed. */
    fun inputPayPwd(context: Context, callback: MessageCallback) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_pwd, null)
        AlertDialog.Builder(context).setTitle("请输入支付密码").setView(view)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> callback.onMessage(view.findViewById<EditText>(R.id.payedit).text.toString()) }
            .show()
    }
}
