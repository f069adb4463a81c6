/*
 * Drives the profile screen: a fixed menu list, a login button shown only when Constants.TOKEN is
 * empty, and a header with name, department, avatar and an info grid. initView builds the menu,
 * registers a receiver for the "update" action and asks the presenter for profile data. The
 * presenter answers through showStudentInfo or showTeacherInfo, and pull-to-refresh and the
 * receiver both repeat the same request. Menu taps are routed by row title, and most targets show
 * a login prompt instead when the token is empty. A new avatar passes from a permission check to a
 * picture dialog, then the ImageChooser, then Luban compression filtered by NonGifFilter, and
 * finally presenter.uploadHead.
 */
package com.velvarix.xianyang.jfapplication.main.me.fragment

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.setOnDebouncedClickListener
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseFragment
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle
import com.velvarix.xianyang.jfapplication.entity.DoubleTextBean
import com.velvarix.xianyang.jfapplication.entity.MeItemBean
import com.velvarix.xianyang.jfapplication.entity.StudentInfoBean
import com.velvarix.xianyang.jfapplication.entity.TeacherInfoBean
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity
import com.velvarix.xianyang.jfapplication.main.me.activity.BankCardListActivity
import com.velvarix.xianyang.jfapplication.main.me.activity.HouseActivity
import com.velvarix.xianyang.jfapplication.main.me.activity.MyBillActivity
import com.velvarix.xianyang.jfapplication.main.me.activity.OneCartoonActivity
import com.velvarix.xianyang.jfapplication.main.me.activity.SettingActivity
import com.velvarix.xianyang.jfapplication.main.me.activity.VoucherActivity
import com.velvarix.xianyang.jfapplication.main.me.adapter.MeItemAdapter
import com.velvarix.xianyang.jfapplication.main.me.adapter.StudentInfoAdapter
import com.velvarix.xianyang.jfapplication.main.me.presenter.MePresenterImpl
import com.velvarix.xianyang.jfapplication.main.other.PublicWebViewActivity
import com.velvarix.xianyang.jfapplication.main.payment.view.UserInfoView
import com.velvarix.xianyang.jfapplication.net.FileCall
import com.velvarix.xianyang.jfapplication.utils.ImageChooser
import com.velvarix.xianyang.jfapplication.utils.ImageLoader
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.tencent.bugly.beta.Beta
import java.io.File
import kotlinx.android.synthetic.main.fragment_me.*
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Acts as the UserInfoView for MePresenterImpl; error, stopLoad, showStudentInfo and
 * showTeacherInfo each end the pull-to-refresh animation on dw.
 */
class MeFragment : BaseFragment(), UserInfoView {

    /**
     * Assigned directly by newInstance rather than through the arguments Bundle; no code in this
     * class reads it.
     */
    private var title: String? = null

    /**
     * 创建头像选择器
     */
    val mImageChooseHelper: ImageChooser by lazy {
        // Created on first access, which happens either from choosePicture's dialog or from
        // onActivityResult. The chooser and Luban both write into the same app folder on external
        // storage.
        ImageChooser.ImageChooserBuilder()
            .withFragment(this)
            .withAuthority("com.velvarix.xianyang.jfapplication.fileProvider")
            .withDirectory("${Environment.getExternalStorageDirectory().absolutePath}/com.velvarix.xianyang.jfapplication")
            .setRatioStatus(true)
            .setMaxSize(100)
            .setExpectedSize(400, 400)
            .withOnImageCallback(object : ImageChooser.ImageChooserCallback {
                // Runs after a gallery pick or a photo. The avatar is shown and uploaded only once
                // Luban reports success, and the file sent is Luban's output, not mImageFile.
                override fun onImageChosen(bitmap: Bitmap, mImageFile: File) {
                    //压缩图片
                    Luban.with(context)
                        .load(mImageFile)
                        .ignoreBy(100)
                        .setTargetDir("${Environment.getExternalStorageDirectory().absolutePath}/com.velvarix.xianyang.jfapplication")
                        .filter(NonGifFilter)
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {
                                // A loading dialog covers the compression; onError closes it.
                                Alert.loading(requireActivity())
                            }

                            override fun onError(e: Throwable) {
                                Alert.close()
                                e.printStackTrace()
                            }

                            override fun onSuccess(file: File) {
                                // iv_head shows the chooser's bitmap before uploadHead is called.
                                ImageLoader.iLoadBitmap(requireActivity(), bitmap, iv_head)
                                presenter.uploadHead(file)
                            }
                        }).launch()
                }
            }).build()
    }
    /**
     * Lazy, so the first access attaches this fragment as the view; that first access is the
     * getPersonInfo call in initView. closeMvp detaches it.
     */
    private val presenter: MePresenterImpl by lazy {
        MePresenterImpl().apply {
            attach(this@MeFragment)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    /**
     * Every failure, whatever its code, only stops the refresh spinner; the header and menu keep
     * their current content.
     */
    override fun error(code: Int, msg: String) {
        dw.finishRefresh()
    }

    /**
     * Builds the menu rows in display order, wires every click handler and starts the first
     * profile load. The receiver registered here is removed in onDestroy.
     */
    override fun initView() {
        FileCall.init()
        // Any broadcast with the action "update" triggers another profile fetch through
        // updateReceiver.
        val timerFilter = IntentFilter()
        timerFilter.addAction("update")
        requireActivity().registerReceiver(updateReceiver, timerFilter)
        // The result arrives later through showStudentInfo or showTeacherInfo, which fill the
        // header and pass the balance to the menu adapter.
        presenter.getPersonInfo()
        val list = arrayListOf<MeItemBean>()
        // Rows appear in the order they are added: 校园一卡通, 我的账单, 券包, 我的银行卡, the optional school
        // row, 宿舍信息, 检查更新, then 隐私政策和用户协议.
        list.add(
            MeItemBean(
                0,
                R.mipmap.iv_school,
                "校园一卡通",
                "",
                0,
                RecyclerView.GONE
            )
        )
        list.add(
            MeItemBean(
                RecyclerView.GONE,
                R.mipmap.iv_bill,
                "我的账单",
                "",
                0,
                0
            )
        )
        list.add(
            MeItemBean(
                RecyclerView.GONE,
                R.mipmap.icon_my_voucher,
                "券包",
                "",
                0,
                0
            )
        )
        list.add(
            MeItemBean(
                RecyclerView.GONE,
                R.mipmap.icon_card_1,
                "我的银行卡",
                "",
                0,
                0
            )
        )
        // Only the SXFZ and HJXY school types add a "所属学校" row. Any other type adds nothing.
        when (Constants.school_Type) {
            SchoolTyle.SXFZ
                ->                     list.add(
                MeItemBean(
                    0,
                    R.mipmap.iv_q,
                    "所属学校",
                    "示例服饰书院",
                    4,
                    RecyclerView.GONE
                )
            )

            SchoolTyle.HJXY
                ->                     list.add(
                MeItemBean(
                    0,
                    R.mipmap.iv_q,
                    "所属学校",
                    "示例理工书院",
                    4,
                    RecyclerView.GONE
                )
            )
            else -> {}
        }
        // 登录按钮显示隐藏
        if (Constants.TOKEN.isEmpty()) {
            tv_go_login.visibility = RecyclerView.VISIBLE
        } else {
            tv_go_login.visibility = RecyclerView.GONE
        }
        list.add(
            MeItemBean(
                RecyclerView.GONE,
                R.mipmap.iv_room,
                "宿舍信息",
                "",
                0,
                0
            )
        )
        list.add(
            MeItemBean(
                RecyclerView.GONE,
                R.mipmap.iv_update,
                "检查更新",
                "",
                0,
                RecyclerView.GONE
            )
        )
        list.add(
            MeItemBean(
                RecyclerView.GONE,
                R.color.white,
                "隐私政策和用户协议",
                "",
                0,
                0
            )
        )
        // With nested scrolling off, the list does not pass its scroll deltas to a
        // nested-scrolling parent.
        rec_me_item.isNestedScrollingEnabled = false
        rec_me_item.layoutManager = LinearLayoutManager(requireActivity())
        val adapter = MeItemAdapter(
            list,
            requireActivity()
        ).also {
            // Only click type -100000 is handled, and the row is chosen by itemName. Each title
            // added to list above must therefore match its branch string exactly. A row with no
            // branch, such as 所属学校, does nothing when tapped.
            it.setOnTypeClickListener { itemBean, position, type ->
                when (type) {
                    -100000 -> {
                        when (itemBean.itemName) {

                            "检查更新" -> {
                                // A null upgrade info from Beta is treated as already up to date,
                                // so only a toast is shown. Otherwise Beta.checkUpgrade runs.
                                if (Beta.getUpgradeInfo() == null) {
                                    showToast("已经是最新版本了！！！！！")
                                } else {
                                    Beta.checkUpgrade()
                                }
                            }
                            //隐私政策和用户协议
                            "隐私政策和用户协议" -> {
                                // Opens the shared web view with TYPE 0 plus the title and url
                                // extras.
                                val intent = Intent(requireActivity(), PublicWebViewActivity::class.java)
                                intent.putExtra("TYPE", 0)
                                intent.putExtra("key_title", "隐私政策和用户协议")
                                intent.putExtra(
                                    "key_url",
                                    "http://privacy-host.example/community/privacy.html"
                                )
                                startActivity(intent)
                            }
                            "我的银行卡" -> {
                                // 是否还是登录状态
                                if (Constants.TOKEN.isEmpty()) {
                                    // Returning from the labeled lambda skips only this tap; the
                                    // listener stays installed.
                                    Alert.tipsLoginDialog(requireActivity())
                                    return@setOnTypeClickListener
                                }
                                startActivity(
                                    Intent(
                                        requireActivity(),
                                        BankCardListActivity::class.java
                                    )
                                )
                            }

                            "校园一卡通" -> {
                                // 是否还是登录状态
                                if (Constants.TOKEN.isEmpty()) {
                                    Alert.tipsLoginDialog(requireActivity())
                                    return@setOnTypeClickListener
                                }
                                val intent = Intent(requireActivity(), OneCartoonActivity::class.java)
                                // Forwards the row's rightText as the balance extra, so the value
                                // sent is whatever the row holds at tap time.
                                intent.putExtra("balance", itemBean.rightText)
                                startActivity(intent)
                            }

                            "宿舍信息" -> {
                                // 是否还是登录状态
                                if (Constants.TOKEN.isEmpty()) {
                                    Alert.tipsLoginDialog(requireActivity())
                                    return@setOnTypeClickListener
                                }
                                startActivity(Intent(requireActivity(), HouseActivity::class.java))
                            }

                            "我的账单" -> {
                                // 是否还是登录状态
                                if (Constants.TOKEN.isEmpty()) {
                                    Alert.tipsLoginDialog(requireActivity())
                                    return@setOnTypeClickListener
                                }
                                val bill = Intent(requireActivity(), MyBillActivity::class.java)
                                bill.putExtra("type", 2)
                                startActivity(bill)
                            }

                            "券包" -> {
                                // 是否还是登录状态
                                if (Constants.TOKEN.isEmpty()) {
                                    Alert.tipsLoginDialog(requireActivity())
                                    return@setOnTypeClickListener
                                }
                                startActivity(
                                    Intent(
                                        requireActivity(),
                                        VoucherActivity::class.java
                                    )
                                )
                            }


                        }
                    }

                }

            }
        }
        rec_me_item.adapter = adapter
        // Pull-to-refresh repeats the profile request. The spinner stops in showStudentInfo,
        // showTeacherInfo, error or stopLoad.
        dw.setOnRefreshListener {
            presenter.getPersonInfo()
        }

        // Settings needs a token, like the menu rows; without one, only the login prompt appears.
        iv_setting.setOnDebouncedClickListener{
            if (Constants.TOKEN.isEmpty()){
                Alert.tipsLoginDialog(requireActivity())
                return@setOnDebouncedClickListener
            }
            startActivity(Intent(requireActivity(), SettingActivity::class.java))
        }

        tv_go_login.setOnDebouncedClickListener{
            // Finishing the host activity after starting LoginActivity means Back from the login
            // screen does not return here.
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
            requireActivity().finish()
        }

        iv_head.setOnDebouncedClickListener {
            // Changing the avatar needs login; choosePicture then handles permissions.
            if (Constants.TOKEN.isEmpty()){
                Alert.tipsLoginDialog(requireActivity())
                return@setOnDebouncedClickListener
            }
            choosePicture()
        }

    }



    /**
     * 选择头像
     */
    private fun choosePicture() {
        // The request is skipped only when both CAMERA and WRITE_EXTERNAL_STORAGE are already
        // granted, and the picture dialog opens at once. In that dialog, button code 131 starts
        // the gallery pick and 132 the camera; any other code does nothing.
        if (XXPermissions.isHasPermission(
                requireActivity(),
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )) {
            Alert.pictureDialog(requireActivity()) { btn, _ ->
                if (btn == 131) {
                    mImageChooseHelper.chooseFromGallery()
                } else if (btn == 132) {
                    mImageChooseHelper.takePicture()
                }
            }
        }else{
            // Otherwise both permissions are requested together. The dialog opens only if
            // allGranted is true, so a partial grant ends silently.
            XXPermissions.with(requireActivity()).permission(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                .request(object : OnPermission {
                    override fun hasPermission(permissions: List<String>, allGranted: Boolean) {
                        if (allGranted) {
                            Alert.pictureDialog(requireActivity()) { btn, _ ->
                                if (btn == 131) {
                                    mImageChooseHelper.chooseFromGallery()
                                } else if (btn == 132) {
                                    mImageChooseHelper.takePicture()
                                }
                            }
                        }
                    }

                    override fun noPermission(permissions: List<String>, doNotAskAgain: Boolean) {
                        // A plain denial ends here. Only when the user chose not to be asked again
                        // is a dialog shown, and its button 1 opens the app's permission settings.
                        if (doNotAskAgain) {
                            Alert.normal(requireActivity(), "提示", "需要您开启相机和存储权限", "取消", "去设置") { btn, _ ->
                                if (btn == 1) {
                                    XXPermissions.gotoPermissionSettings(requireActivity())
                                }
                            }
                        }
                    }
                })
        }
    }



    /**
     * Every result is forwarded, and the chooser matches its own request codes. Accessing
     * mImageChooseHelper here also creates it if nothing else has yet.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mImageChooseHelper.addImageChooseResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the receiver registered in initView; requireActivity() needs the fragment to
        // still be attached at this point.
        requireActivity().unregisterReceiver(updateReceiver)
    }

    /**
     * Initialized in the constructor along with the other properties, so it already exists when
     * initView registers it, even though it is declared further down.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            presenter.getPersonInfo()
        }
    }

    /**
     * Ends the presenter link made in the presenter's lazy initializer.
     */
    override fun closeMvp() {
        presenter.detach()
    }

    override fun stopLoad() {
        super.stopLoad()
        // Besides the base behavior, also stops the refresh spinner.
        dw.finishRefresh()
    }

    /**
     * Fills four label/value cells, shown as one row of a four-column grid, then the header and
     * avatar, and finally hands the balance to the menu adapter. The cast assumes initView has
     * already set rec_me_item.adapter.
     */
    override fun showStudentInfo(bean: StudentInfoBean) {
        dw.finishRefresh()
        val list = arrayListOf<DoubleTextBean>()
        // A null or empty field becomes an empty value, so the grid always holds the same four
        // labels; for example, professional = null gives (专业, "").
        if (bean.professional.isNullOrEmpty()) {
            list.add(DoubleTextBean("专业", ""))
        } else {
            list.add(DoubleTextBean("专业", bean.professional))
        }
        if (bean.classes.isNullOrEmpty()) {
            list.add(DoubleTextBean("班级", ""))
        } else {
            list.add(DoubleTextBean("班级", bean.classes))
        }
        if (bean.level.isNullOrEmpty()) {
            list.add(DoubleTextBean("层次", ""))
        } else {
            list.add(DoubleTextBean("层次", bean.level))
        }
        if (bean.address.isNullOrEmpty()) {
            list.add(DoubleTextBean("教室", ""))
        } else {
            list.add(DoubleTextBean("教室", bean.address))
        }
        rec_student_info.layoutManager = GridLayoutManager(requireActivity(), 4)
        rec_student_info.adapter = StudentInfoAdapter(list, requireActivity())
        tv_name.text = bean.name
        tv_college.text = bean.departments
        val url = bean.headimg
        ImageLoader.iLoadCircleImage(requireActivity(), url, iv_head)
        val adapter = rec_me_item.adapter as MeItemAdapter
        adapter.updateMoney(bean.balance)
    }

    /**
     * Teacher variant: three cells in a three-column grid, so the column count again equals the
     * cell count. departments appears both in the grid and in tv_college.
     */
    override fun showTeacherInfo(bean: TeacherInfoBean) {
        dw.finishRefresh()
        val list = arrayListOf<DoubleTextBean>()
        if (bean.departments.isNullOrEmpty()) {
            list.add(DoubleTextBean("部门", ""))
        } else {
            list.add(DoubleTextBean("部门", bean.departments))
        }
        if (bean.position.isNullOrEmpty()) {
            list.add(DoubleTextBean("职务", ""))
        } else {
            list.add(DoubleTextBean("职务", bean.position))
        }
        if (bean.jobtitle.isNullOrEmpty()) {
            list.add(DoubleTextBean("职称", ""))
        } else {
            list.add(DoubleTextBean("职称", bean.jobtitle))
        }
        rec_student_info.layoutManager = GridLayoutManager(requireActivity(), 3)
        rec_student_info.adapter = StudentInfoAdapter(list, requireActivity())
        tv_name.text = bean.name
        tv_college.text = bean.departments
        val url = bean.headimg
        ImageLoader.iLoadCircleImage(requireActivity(), url, iv_head)
        val adapter = rec_me_item.adapter as MeItemAdapter
        adapter.updateMoney(bean.balance)
    }

    companion object {

        /**
         * The arguments stay an empty Bundle; the title goes only into the title field.
         */
        fun newInstance(title: String): MeFragment {
            val args = Bundle()
            val fragment = MeFragment()
            fragment.arguments = args
            fragment.title = title
            return fragment
        }
    }
}
