/*
 * Hosts the main screen, where the bottom bar picks which lazily created fragment is visible in
 * the container and one bar position opens TestActivity instead. On startup it shows the home tab
 * and, from the stored login, may send the user to bind a phone or set a payment password. On each
 * resume it checks for a stored logout notice; if one is present, it goes to login and finishes
 * the task. The back key must be pressed twice within two seconds to finish.
 */
package com.velvarix.xianyang.jfapplication.main.other

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean
import com.velvarix.xianyang.jfapplication.main.TestActivity
import com.velvarix.xianyang.jfapplication.main.home.fragment.HomeFragment
import com.velvarix.xianyang.jfapplication.main.login.activity.BindPhoneActivity
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity
import com.velvarix.xianyang.jfapplication.main.me.activity.SetPayPwdActivity
import com.velvarix.xianyang.jfapplication.main.me.fragment.MeFragment
import com.velvarix.xianyang.jfapplication.main.message.fragment.MessageFragment
import com.velvarix.xianyang.jfapplication.main.term.ui.TermFragment
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.utils.showActivityToast
import com.velvarix.xianyang.jfapplication.widget.BottomBar
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), BottomBar.OnBottomBarClickListener {

    // Each tab fragment stays null until its tab is first opened; after that the same instance is
    // hidden and shown, never recreated.
    private var homeFragment: HomeFragment? = null
    private var messageFragment: MessageFragment? = null
    private var termFragment: TermFragment? = null
    private var meFragment: MeFragment? = null
    private var currentTab = 0
    // Starts at 0, so the first back press falls outside the two-second window and only shows the
    // toast.
    private var lastBackPressTime = 0L
    private val tabTitles = arrayOf("首页", "消息", "学期", "我的")


    // Hides every fragment created so far, so only the one shown afterwards is visible; tabs never
    // opened are skipped.
    private fun hideAllFragments(transaction: FragmentTransaction) {
        homeFragment?.let { transaction.hide(it) }
        messageFragment?.let { transaction.hide(it) }
        termFragment?.let { transaction.hide(it) }
        meFragment?.let { transaction.hide(it) }
    }

    private fun switchTab(t: Int) {
        bottom_bar.setSwitchImage(Constants.school_Type,t)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        hideAllFragments(fragmentTransaction)
        // Positions 0, 1, 3 and 4 map to fragments; position 2 has no case because click sends it
        // to TestActivity.
        when (t) {
            0 -> {
                homeFragment?.also {
                    fragmentTransaction.show(it)
                } ?: also {
                    homeFragment = HomeFragment.newInstance(tabTitles[t])
                    fragmentTransaction.add(R.id.fl, homeFragment!!, "home")
                }
            }
            1 -> {
                messageFragment?.also {
                    fragmentTransaction.show(it)
                } ?: also {
                    messageFragment = MessageFragment.newInstance(tabTitles[t])
                    fragmentTransaction.add(R.id.fl, messageFragment!!, "message")
                }
            }
            3 -> {
                termFragment?.also {
                    fragmentTransaction.show(it)
                } ?: also {
                    termFragment = TermFragment.newInstance(tabTitles[t])
                    fragmentTransaction.add(R.id.fl, termFragment!!, "term")
                }
            }
            // Positions reach 4 but tabTitles has four entries, so this case reads index t - 1,
            // e.g. t = 4 gives index 3.
            4 -> {
                meFragment?.also {
                    fragmentTransaction.show(it)
                } ?: also {
                    meFragment = MeFragment.newInstance(tabTitles[t - 1])
                    fragmentTransaction.add(R.id.fl, meFragment!!, "term")
                }
            }
        }

        // A position with no case still hides all fragments and is recorded here.
        currentTab = t

        // 切换fragment
        fragmentTransaction.commit()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        bottom_bar.setSelect(currentTab)
        bottom_bar.setOnBottomBarClickListener(this)
        switchTab(0)
        var bean = SpHelper.userLogin
        // Only a stored UserLoginBean triggers these checks: isbindtel 0 opens phone binding, and
        // isbindtel 1 with isbindoctpass 0 opens payment-password setup with type "1"; other
        // values open nothing.
        if (bean is UserLoginBean) {
            bean = bean as UserLoginBean
            when(bean.isbindtel){
                0->{
                    val intent = Intent(getSelf(), BindPhoneActivity::class.java)
                    startActivity(intent)
                }
                1->{
                    if(bean.isbindoctpass == 0){
                        var intent = Intent(getSelf(),SetPayPwdActivity::class.java)
                        intent.putExtra("type","1")
                        startActivity(intent)
                    }
                }
            }
        }
    }


    override fun error(code: Int, msg: String) {
    }

    override fun closeMvp() {

    }


    override fun click(position: Int) {
        when (position) {
            2 -> {
                // Position 2 only highlights the bar item and starts TestActivity; currentTab and
                // the visible fragment stay unchanged.
                bottom_bar.setSelect(2)
                startTestActivity()
            }
            else->{
                switchTab(position)
            }
        }
    }



    /**
     * 重写按下返回键时的代码：两秒内连按两次返回键退出程序
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        /**
         * keyCode == KeyEvent.KEYCODE_BACK：为判断当前的物理键
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press 1500 ms after the last finishes the activity, while one 2500 ms
            // later resets the timer and toasts again.
            if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
                finish()
            } else {
                lastBackPressTime = System.currentTimeMillis()
                showActivityToast(this, "再按一次退出程序")
            }
            // Returning true consumes every back press, so the default back handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        try {
            // The notice is cleared before acting on it, so a later resume does not repeat the
            // redirect; any exception here, such as a failed cast, is swallowed.
            val str = SpHelper.getValue("loginout", "") as String
            if (str.isNotEmpty()) {
                SpHelper.putValue("loginout", "")
                Toast.makeText(getSelf(), str, Toast.LENGTH_LONG).show()
                val it = Intent(getSelf(), LoginActivity::class.java)
                self.startActivity(it)
                finishAffinity()
            }
        } catch (e: Exception) {
        }

    }


    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        if (bottom_bar != null) {
            // Writes the current tab index under "currTabIndex", skipped when the bar view is
            // null.
            outState.putInt("currTabIndex", currentTab)//非空，写入数据
        }
    }

    fun startTestActivity() {
        val intent = Intent(getSelf(), TestActivity::class.java)
        startActivity(intent)
    }
}
