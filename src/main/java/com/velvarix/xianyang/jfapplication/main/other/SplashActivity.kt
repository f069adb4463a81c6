/*
 * Launch screen that decides where the app opens. Until the launch flag equals 1, it shows a
 * privacy dialog that cannot be dismissed: agree records consent and opens login, and cancel
 * closes the screen. Otherwise it waits 3 seconds on a Timer, then picks the main screen, a web
 * login page or native login from the stored mid, token and school type. The timer is kept in
 * navTimer so onDestroy can cancel it, and setTaskRoot closes an extra splash started from the
 * launcher.
 */
package com.velvarix.xianyang.jfapplication.main.other

import android.app.AlertDialog
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import java.util.Timer
import java.util.TimerTask

class SplashActivity : BaseActivity() {

    /**
     * Held only so onDestroy can cancel the pending navigation; it is null until
     * scheduleNavigation runs and again after destroy.
     */
    private var navTimer: Timer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun error(code: Int, msg: String) {
    }

    override fun initView() {


        // Any value other than 1 counts as not yet agreed, so the dialog shows and no timer is
        // scheduled on that path.
        if(SpHelper.firstLaunch!=1){
            showPrivacyDialog()
        }else{
            scheduleNavigation()
        }



    }

    /**
     * 3秒后导航到主活动、登录活动或网页登录页
     */
    private fun scheduleNavigation() {
        // mid is read once here, but token and school type are read only when the task fires, so a
        // mid change during the wait is not seen.
        val mid = SpHelper.mid
        val timer = Timer()
        navTimer = timer
        // The task runs on the Timer's own background thread after a 3000 ms delay; every branch
        // below starts exactly one activity and finishes the splash.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // A stored mid wins, then a token. For example, an empty mid with a token and type
                // HJXY opens the HJ web login, while an empty mid, no token and type NOINIT opens
                // LoginActivity.
                if (mid != "") {
                    startActivity(Intent(this@SplashActivity.self, MainActivity::class.java))
                    finish()
                } else if (SpHelper.token.isNotEmpty()) {
                    val intent = Intent(this@SplashActivity.self, PublicWebViewActivity::class.java)
                    // TYPE 1 is used for these login pages, while the privacy links pass TYPE 0.
                    intent.putExtra("TYPE", 1);
                    if (Constants.school_Type == SchoolTyle.SXFZ) {
                        intent.putExtra("isTTS", 1);
                        // DEBUG selects the test server URL instead of the production one.
                        if (Constants.DEBUG) {
                            intent.putExtra("key_url", "http://203.0.113.10:8084/merchant/login.html");
                        } else {
                            intent.putExtra("key_url", "http://sf.campus-pay.example/web/SF_merchant/login.html");
                        }
                        startActivity(intent)
                        finish();
                    } else if (Constants.school_Type == SchoolTyle.HJXY) {
                        intent.putExtra("isTTS", 1);
                        if (Constants.DEBUG) {
                            intent.putExtra("key_url", "http://192.168.0.116:9000/login.html");
                        } else {
                            intent.putExtra("key_url", "http://hj.campus-pay.example/web/HJ_merchant/login.html");
                        }

                        startActivity(intent);
                        finish();
                    } else {
                        startActivity(Intent(this@SplashActivity.self, LoginActivity::class.java))
                        finish()
                    }

                } else if (Constants.school_Type == SchoolTyle.NOINIT){
                    startActivity(Intent(this@SplashActivity.self, LoginActivity::class.java))
                    finish()
                }else{
                    startActivity(Intent(this@SplashActivity.self, MainActivity::class.java));
                    finish()
                }

            }
        }, 3000)
    }

    private fun showPrivacyDialog() {
        val alertDialog = AlertDialog.Builder(this).create()
        // show() comes before setContentView so the custom layout replaces the dialog's built-in
        // content instead of being replaced by it.
        alertDialog.show()
        // Back presses and outside taps do not close the dialog, so the user must pick agree or
        // cancel.
        alertDialog.setCancelable(false)
        val window = alertDialog.window
        if (window != null) {
            window.setContentView(R.layout.dialog_initmate)
            window.setGravity(Gravity.CENTER)
            val contentView = window.findViewById<View>(R.id.tv_content) as TextView
            val cancelView = window.findViewById<View>(R.id.tv_cancel) as TextView
            val agreeView = window.findViewById<View>(R.id.tv_agree) as TextView
            val builder = SpannableStringBuilder()
            builder.append("    感谢您对星河学苑的支持!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!")
            // a1 is the index of the first 《. The span from a1 to a1+6 (end exclusive) covers
            // exactly the six characters 《隐私政策》. The index comes from a separate copy of the text,
            // so both strings must stay identical.
            val a1 = "    感谢您对星河学苑的支持!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!".indexOf("《", 0)
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@SplashActivity.self, PublicWebViewActivity::class.java)
                    intent.putExtra("TYPE", 0);
                    intent.putExtra("key_title", "隐私政策和用户协议");
                    intent.putExtra("key_url", "http://campus-portal.example/community/privacy.html");
                    startActivity(intent);
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Link text is drawn in red with the default underline removed.
                    ds.color = resources.getColor(R.color.red_text)
                    ds.isUnderlineText = false
                }
            }, a1, a1 + 6, 0)
            // lastIndexOf finds the second 《, so this span covers 《用户协议》; both spans open the same
            // page.
            val b1 = "    感谢您对星河学苑的支持!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!".lastIndexOf("《")
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@SplashActivity.self, PublicWebViewActivity::class.java)
                    intent.putExtra("TYPE", 0);
                    intent.putExtra("key_title", "隐私政策和用户协议");
                    intent.putExtra("key_url", "http://campus-portal.example/community/privacy.html");
                    startActivity(intent);
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.red_text)
                    ds.isUnderlineText = false
                }
            }, b1, b1 + 6, 0)
            contentView.movementMethod = LinkMovementMethod.getInstance() //设置超链接可以点击
            contentView.setText(builder, TextView.BufferType.SPANNABLE)
            cancelView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Cancel stores nothing, so the launch flag is left as it was.
                    alertDialog.cancel()
                    finish()
                }
            })
            agreeView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Agreeing skips the timed navigation and opens LoginActivity directly,
                    // whatever mid or token is stored.
                    SpHelper.setPrivacyAgreed()
                    startActivity(Intent(this@SplashActivity.self, LoginActivity::class.java))
                    alertDialog.cancel()
                    finish()
                }
            })
        }
    }

    override fun closeMvp() {
    }

    override fun onDestroy() {
        // Cancelling drops the pending task, so leaving the splash within the 3 seconds starts no
        // activity.
        navTimer?.cancel()
        navTimer = null
        super.onDestroy()
    }

    override fun setTaskRoot() {
        super.setTaskRoot()
        // If this splash is not the task root and was started by a launcher MAIN intent, it
        // finishes so a second splash does not stack on the running task.
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                }
            }
        }


    }
}
