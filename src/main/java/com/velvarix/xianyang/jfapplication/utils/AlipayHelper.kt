/*
 * Runs an Alipay payment on a background thread, then turns the returned resultStatus into a toast
 * and a broadcast limited to this app. pay stores the order string and starts a thread that runs
 * payRunnable, which blocks in PayTask.payV2 and then posts the status to PayResultHandler. The
 * handler runs on the looper of the thread that created this helper, so the helper must be built
 * on the main thread, and mContext must be an Activity.
 */
package com.velvarix.xianyang.jfapplication.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.Toast
import com.alipay.sdk.app.PayTask

class AlipayHelper(private val mContext: Context) {
    /**
     * payRunnable reads this when its thread runs, so it holds whatever pay set most recently.
     */
    private var payInfo = "info"

    private val messageWhat = 0x0001

    @SuppressLint("HandlerLeak")
    private val handler: PayResultHandler = PayResultHandler()

    /**
     * The cast to Activity happens on the worker thread, so a non-Activity Context fails there and
     * not in pay.
     */
    private var payRunnable = Runnable { // 构造PayTask 对象
        val alipay = PayTask((mContext as Activity))
        // 调用支付接口，获取支付结果
        val result = alipay.payV2(payInfo, true)
        // 取出支付宝返回的订单状态
        val status = result["resultStatus"]
        val msg = Message()
        msg.what = messageWhat
        msg.obj = status
        handler.sendMessage(msg)
    }


    fun pay(info: String) {
        payInfo = info
        // Each call starts a new Thread because payV2 blocks until Alipay returns a result and
        // must not run on the main thread.
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    @Suppress("DEPRECATION")
    private inner class PayResultHandler : Handler() {
        override fun handleMessage(msg: Message) {
            // Each listed status sends action PaySuccess, with payCode 0 for 9000 and the status
            // number itself for 8000, 4000 and 5000. Any other status gets neither a toast nor a
            // broadcast.
            when (msg.obj.toString()) {
                "9000" -> {
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show()
                    val intent = Intent()
                    intent.action = "PaySuccess"
                    // setPackage limits delivery to this app's own receivers.
                    intent.setPackage(mContext.packageName)
                    intent.putExtra("payCode", 0)
                    mContext.sendBroadcast(intent)
                }
                "8000" -> {
                    val intent = Intent()
                    intent.action = "PaySuccess"
                    intent.setPackage(mContext.packageName)
                    intent.putExtra("payCode", 8000)
                    mContext.sendBroadcast(intent)

                    Log.e(
                        "ttt",
                        "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态"
                    )

                    Toast.makeText(mContext, "正在处理中，支付结果未知", Toast.LENGTH_SHORT).show()
                }
                "4000" -> {
                    val intent = Intent()
                    intent.action = "PaySuccess"
                    intent.setPackage(mContext.packageName)
                    intent.putExtra("payCode", 4000)
                    mContext.sendBroadcast(intent)

                    Log.e("ttt", "订单支付失败")
                    Toast.makeText(mContext, "订单支付失败", Toast.LENGTH_SHORT).show()

                }
                "5000" -> {
                    val intent = Intent()
                    intent.action = "PaySuccess"
                    intent.setPackage(mContext.packageName)
                    intent.putExtra("payCode", 5000)
                    mContext.sendBroadcast(intent)

                    Log.e("ttt", "重复请求")
                    Toast.makeText(mContext, "重复请求", Toast.LENGTH_SHORT).show()
                }

            }

        }

    }
}
