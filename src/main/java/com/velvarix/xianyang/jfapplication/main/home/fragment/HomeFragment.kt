/*
 * Runs the home tab of the app. It loads home data, shows a fixed menu, opens ID-card popups and
 * routes scanned QR codes to payment, recharge, web or red-packet screens. initView asks the
 * lazily created presenter for data, and the presenter answers through showHomeData, showCard,
 * showTeacherCard or error. Scanning runs through gotoScanCode, then the camera permission check,
 * then startScan, and the result comes back in onActivityResult. Most branches read the shared
 * globals Constants.TOKEN, USER_ROLE and school_Type; an empty TOKEN is treated as logged out.
 * Each card popup dims the host window through setWindowAlpha and restores full opacity when it is
 * dismissed.
 */
package com.velvarix.xianyang.jfapplication.main.home.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.click.setOnDebouncedClickListener
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseFragment
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.constant.ResManager
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle
import com.velvarix.xianyang.jfapplication.entity.CardBean
import com.velvarix.xianyang.jfapplication.entity.HomeDataBean
import com.velvarix.xianyang.jfapplication.entity.ImageAndTextBean
import com.velvarix.xianyang.jfapplication.entity.New
import com.velvarix.xianyang.jfapplication.entity.QrCodeBean
import com.velvarix.xianyang.jfapplication.entity.Recommend
import com.velvarix.xianyang.jfapplication.entity.TeacherCardBean
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean
import com.velvarix.xianyang.jfapplication.entity.VoucherQRBean
import com.velvarix.xianyang.jfapplication.main.home.activity.OtherCostActivity
import com.velvarix.xianyang.jfapplication.main.home.activity.RedPacketActivity
import com.velvarix.xianyang.jfapplication.main.home.activity.ScanCodePayActivity
import com.velvarix.xianyang.jfapplication.main.home.activity.TuitionActivity
import com.velvarix.xianyang.jfapplication.main.home.adapter.HomeMenuAdapter
import com.velvarix.xianyang.jfapplication.main.home.adapter.RecommendAdapter
import com.velvarix.xianyang.jfapplication.main.home.adapter.ViewPagerAdapter
import com.velvarix.xianyang.jfapplication.main.home.presenter.HomePresenterImpl
import com.velvarix.xianyang.jfapplication.main.me.activity.RechargeActivity
import com.velvarix.xianyang.jfapplication.main.mall.activity.MallListActivity
import com.velvarix.xianyang.jfapplication.main.view.CardView
import com.velvarix.xianyang.jfapplication.main.other.PublicWebViewActivity
import com.velvarix.xianyang.jfapplication.scaner.CustomScannerActivity
import com.velvarix.xianyang.jfapplication.scaner.QrCodeEncoder
import com.velvarix.xianyang.jfapplication.utils.DensityUtils
import com.velvarix.xianyang.jfapplication.utils.ImageLoader
import com.velvarix.xianyang.jfapplication.utils.LogUtils
import com.velvarix.xianyang.jfapplication.utils.MyGridLayoutManager
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.utils.showFragmentToast
import com.velvarix.xianyang.jfapplication.widget.AccordionTransformer
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.velvarix.xianyang.jfapplication.widget.banner.BannerView
import com.velvarix.xianyang.jfapplication.widget.banner.ImageLoadCallback
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment(), CardView {


    companion object {
        /**
         * The title is stored only in the instance field, not in the arguments Bundle, which is
         * left empty.
         */
        fun newInstance(title: String): HomeFragment {
            val fragment = HomeFragment()
            fragment.arguments = Bundle()
            fragment.title = title
            return fragment
        }
    }

    // Set only by newInstance; nothing else in this class reads it.
    private var title: String? = null
    //使用by lazy完成属性的延迟初始化
    private val presenter by lazy {
        // Built and attached to this fragment on first access, normally the loadHomeData call in
        // initView; closeMvp detaches it.
        HomePresenterImpl().apply {
            attach(this@HomeFragment)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_home


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // If the presenter was never touched before this point, accessing it here creates and attaches
    // it before detaching it.
    override fun closeMvp() {
        presenter.detach()
    }

    // Only stops the pull-to-refresh spinner, so a failed load does not leave it spinning; code
    // and msg are not shown to the user.
    override fun error(code: Int, msg: String) {
        dw.finishRefresh()
    }


    // The order is fixed: the login check, then the first data request, then the menu, then the
    // refresh listener.
    override fun initView() {
        //获取用户信息
        val userInfo = SpHelper.userLogin
        // A missing login only writes a log line; the home data still loads and the menu is still
        // built.
        if (userInfo !is UserLoginBean) {
            LogUtils.logError("请重新登录")
        }
        //网络请求获取首页数据
        presenter.loadHomeData()
        //初始化首页菜单
        initHomeMenu()

        //下拉刷新
        dw.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // A pull re-requests the same data, and the spinner stops in showHomeData or error.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                //刷新页面数据
                //网络请求
                presenter.loadHomeData()
            }

            // Load-more has no action, so the home screen does no paging.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })

    }




    // Starts the scan at once if camera permission is already granted; otherwise it requests the
    // permission and scans from the callback.
    private fun gotoScanCode() {
        if (XXPermissions.isHasPermission(hostActivity, arrayOf(Permission.CAMERA))) {
            startScan()
            return
        }
        XXPermissions.with(hostActivity).permission(Permission.CAMERA).request(object : OnPermission {
            override fun noPermission(denied: List<String>, never: Boolean) {
                // Only a permanent denial shows the settings dialog; an ordinary denial does
                // nothing and the user can tap scan again.
                if (never) {
                    //带有不再提醒的显示框
                    Alert.normal(hostActivity, "提示", "扫码功能需要您开启相机权限", "取消"
                            , "去设置") { which, _ ->
                        if (which == 1) {
                            // Runs only when the dialog reports button index 1; any other answer
                            // just closes the dialog.
                            XXPermissions.gotoPermissionSettings(hostActivity)
                        }
                    }
                }
            }

            override fun hasPermission(granted: List<String>, all: Boolean) {
                // all is true only when every requested permission was granted, and here that is
                // just the camera.
                if (all) {
                    //权限通过后去扫码
                    startScan()
                }
            }
        })
    }


    // Building the integrator with forSupportFragment sends the scan result back to this
    // fragment's onActivityResult; it is limited to QR codes and uses the custom capture screen.
    private fun startScan(){
        val integrator = IntentIntegrator.forSupportFragment(this)
        integrator.setOrientationLocked(false)
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
        integrator.setCaptureActivity(CustomScannerActivity::class.java)
        integrator.setPrompt("请将二维码置于取景框内扫描")
        integrator.setBeepEnabled(true)
        integrator.initiateScan()
    }



    // parseActivityResult returns null for request codes that are not the scanner's, and those go
    // to super; a cancelled scan gives null contents and is ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            if (result.contents != null) {
                if (!result.contents.isNullOrEmpty()) {
                    // Every parse and navigation step is inside this try, so non-JSON text that
                    // Gson rejects ends in the toast below.
                    try {

                        LogUtils.logError(result.contents)
                        if (result.contents.startsWith("http://") || result.contents.startsWith("https://")) {
                            val parse: Uri = Uri.parse(result.contents)

                            val mid: String? = parse.getQueryParameter("mid")
                            val cname: String? = parse.getQueryParameter("cname")
                            if (!mid.isNullOrEmpty() && !cname.isNullOrEmpty()) {
                                // A logged-in user goes to ScanCodePayActivity; a user without a
                                // token goes to RechargeActivity with type 1 and the same mid and
                                // body.
                                if (Constants.TOKEN != null && Constants.TOKEN.isNotEmpty()) {
                                    var  intent =  Intent(hostActivity, ScanCodePayActivity::class.java)
                                    intent.putExtra("mid", mid)
                                    intent.putExtra("body", cname)
                                    startActivity(intent)
                                } else {
                                    val intent: Intent = Intent( hostActivity, RechargeActivity::class.java)
                                    intent.putExtra("type", 1)
                                    intent.putExtra("mid", mid)
                                    intent.putExtra("body", cname)
                                    startActivity(intent)
                                }
                            } else {
                                // A URL without both parameters opens in the web view with an
                                // empty title.
                                var intent: Intent = Intent(  hostActivity, PublicWebViewActivity::class.java)
                                intent.putExtra("key_url",result.contents )
                                intent.putExtra("key_title", "")
                                startActivity(intent)
                            }

                        } else  {
                            // With a token, non-URL text is tried first as merchant JSON and then
                            // as ID-card JSON.
                            if  (Constants.TOKEN.isNotEmpty()){
                                //判断解析的二维码信息是否为电子证件使用的二维码
                                //商户结构
                                var mall: QrCodeBean? = Gson().fromJson(result.contents, QrCodeBean::class.java)
                                // Both cname and mid must be non-empty; the return keeps a
                                // merchant code from also being parsed as an ID card.
                                if (mall != null   && !mall.cname.isNullOrEmpty() && !mall.mid.isNullOrEmpty()  ){
                                    val intent: Intent = Intent(hostActivity, ScanCodePayActivity::class.java)
                                    intent.putExtra("mid", mall.mid)
                                    intent.putExtra("body", mall.cname)
                                    startActivity(intent)
                                    return
                                }
                                //电子证件结构
                                 var bean = Gson().fromJson<VoucherQRBean>(result.contents, VoucherQRBean::class.java)
                                 if (bean.school_name == "SF"){
                                     if (Constants.school_Type ==SchoolTyle.SXFZ){
                                          var intent:Intent = Intent(hostActivity, RedPacketActivity::class.java)
                                          intent.putExtra("id",bean.id)
                                          startActivity(intent)
                                     }else if (Constants.school_Type ==SchoolTyle.HJXY){
                                         this.showFragmentToast("二维码不是陕西科技大学镐京学院的！")
                                     }
                                 }else if (bean.school_name == "HJ"){
                                     if (Constants.school_Type ==SchoolTyle.HJXY){
                                         var intent:Intent =Intent(hostActivity, RedPacketActivity::class.java)
                                         intent.putExtra("id",bean.id)
                                         startActivity(intent)
                                     }else if (Constants.school_Type ==SchoolTyle.SXFZ){
                                         this.showFragmentToast("二维码不是陕西服装工程学院的！")
                                     }
                                 }
                            }else{
                                //判断解析的二维码信息是否为商户结构
                                var mall:QrCodeBean?= Gson().fromJson(result.contents, QrCodeBean::class.java)
                                if (mall != null   && !mall.cname.isNullOrEmpty() && !mall.mid.isNullOrEmpty()  ){
                                    val intent: Intent = Intent(hostActivity, RechargeActivity::class.java)
                                    intent.putExtra("type", 1)
                                    intent.putExtra("mid", mall.mid)
                                    intent.putExtra("body", mall.cname)
                                    startActivity(intent)
                                    return
                                }
                                this.showFragmentToast("请先登录")
                            }

                        }
                    } catch (e: Exception) {
                        // Any exception from parsing or navigation ends here as a single "no
                        // merchant info" toast.
                        showToast("这个二维码没有商户信息哦，请重新扫码！")
                    }

                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    // Icons come from ResManager's list by index: 0 to 3 for the menu entries and 4 for image1, so
    // the list needs at least five entries. Every USER_ROLE branch adds the same card entry, so
    // the menu always has four items. Their positions are the indices the click handler switches
    // on.
    fun initHomeMenu() {
        var menuData: MutableList<ImageAndTextBean> = ArrayList<ImageAndTextBean>()
        val homeMenuResList = ResManager.getHomeMenuResList()

        image1.setImageResource(homeMenuResList[4])

        menuData.add(ImageAndTextBean(homeMenuResList[0], "缴纳学费"))
        menuData.add(ImageAndTextBean(homeMenuResList[1], "扫一扫"))
        if (Constants.USER_ROLE == 1) {
            menuData.add(ImageAndTextBean(homeMenuResList[2], "电子证件"))
        } else if (Constants.USER_ROLE == 2) {
            menuData.add(ImageAndTextBean(homeMenuResList[2], "电子证件"))
        } else {
            menuData.add(ImageAndTextBean(homeMenuResList[2], "电子证件"))
        }

        menuData.add(ImageAndTextBean(homeMenuResList[3], "其它费用"))



        // Nested scrolling is turned off so the grid scrolls with its parent, and four columns put
        // all four entries in one row.
        rcv_menu.isNestedScrollingEnabled = false
        rcv_menu.layoutManager = GridLayoutManager(hostActivity, 4)
        rcv_menu.adapter = HomeMenuAdapter(menuData, hostActivity).apply {
            // Positions map to 0 tuition, 1 scan, 2 ID card and 3 other costs; every entry except
            // scan first shows the login dialog when the token is empty.
            setOnTypeClickListener { _, position, _ ->
                when (position) {
                    0 -> {
                        if (Constants.TOKEN.isEmpty()) {
                            Alert.tipsLoginDialog(hostActivity)
                            return@setOnTypeClickListener
                        }
                        startActivity(Intent(hostActivity, TuitionActivity::class.java))
                    }

                    1 -> {
                        gotoScanCode()
                    }
                    2 -> {
                        if (Constants.TOKEN.isEmpty()) {
                            Alert.tipsLoginDialog(hostActivity)
                            return@setOnTypeClickListener
                        }
                        // Role 1 requests the student card and role 2 the teacher card; the
                        // presenter replies through showCard or showTeacherCard. Any other role
                        // does nothing.
                        if (Constants.USER_ROLE == 1) {
                            presenter.loadCard()
                        } else if (Constants.USER_ROLE == 2) {
                            presenter.loadTeacherCard()
                        }
                    }
                    3 -> {
                        //判断是不是登录
                        if (Constants.TOKEN.isEmpty()) {
                            Alert.tipsLoginDialog(hostActivity)
                            return@setOnTypeClickListener
                        }
                        startActivity(Intent(hostActivity, OtherCostActivity::class.java))
                    }

                }
            }
        }

    }


    // Presenter callback for the student card; it only opens the popup.
    override fun showCard(bean: CardBean) {
        showCardPop(bean)
    }




    // Builds a two-page ViewPager popup: page one holds the card details and photo, page two holds
    // the QR code. The size is 90% of the screen width and 60% of the height, divided first with
    // integer math. For example, on a 1080 by 1920 screen, 1080/10*9 = 972 and 1920/5*3 = 1152.
    private fun showCardPop(bean: CardBean) {
        var alpha = 0.3f
        var rootview: View = LayoutInflater.from(activity).inflate(R.layout.pop_cardinfo, null)
        // 找到
        var vp_card = rootview.findViewById<View>(R.id.viewpager_cardinfo) as ViewPager
        var list: MutableList<View> = ArrayList<View>()
        //窗口的宽高
        val manager: WindowManager = hostActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = manager.defaultDisplay.width
        val height = manager.defaultDisplay.height

        val dialogWidth = width / 10 * 9
        val dialogKHeight = height / 5 * 3

        var firstpage: View = LayoutInflater.from(activity).inflate(R.layout.view_pager_item, null)

        // school_Type picks the badge, seal, bottom-left image and bottom background; any other
        // type keeps the layout defaults.
        if (Constants.school_Type ==SchoolTyle.SXFZ){
            firstpage.findViewById<ImageView>(R.id.iv_bz).setImageResource(R.mipmap.sf)
            firstpage.findViewById<ImageView>(R.id.iv_dz).setImageResource(R.mipmap.dz)
            firstpage.findViewById<ImageView>(R.id.iv_bottom_left).setImageResource(R.mipmap.sf_bz)
            firstpage.findViewById<FrameLayout>(R.id.fl_bottom).setBackgroundResource(R.mipmap.jb)
        }else if (Constants.school_Type ==SchoolTyle.HJXY){
            firstpage.findViewById<ImageView>(R.id.iv_bz).setImageResource(R.mipmap.hj)
            firstpage.findViewById<ImageView>(R.id.iv_dz).setImageResource(R.mipmap.blue_dz)
            firstpage.findViewById<ImageView>(R.id.iv_bottom_left).setImageResource(R.mipmap.hj_bz)
            firstpage.findViewById<FrameLayout>(R.id.fl_bottom).setBackgroundResource(R.mipmap.blue_bj)
        }

        // Fills every text field straight from the bean, with no null or empty handling here.
        ImageLoader.instance.loadCenterCrop(hostActivity, bean.studentpicture, firstpage.findViewById(R.id.iv_head))
        firstpage.findViewById<TextView>(R.id.tv_name).text = bean.name
        firstpage.findViewById<TextView>(R.id.tv_sex).text = bean.gender
        firstpage.findViewById<TextView>(R.id.tv_mz).text = bean.national
        firstpage.findViewById<TextView>(R.id.tv_xh).text = bean.studentno
        firstpage.findViewById<TextView>(R.id.tv_idcard).text = bean.identity
        firstpage.findViewById<TextView>(R.id.tv_cc).text = bean.level
        firstpage.findViewById<TextView>(R.id.tv_nj).text = bean.classes
        firstpage.findViewById<TextView>(R.id.tv_xy).text = bean.departments
        firstpage.findViewById<TextView>(R.id.tv_zy).text = bean.professional
        firstpage.findViewById<TextView>(R.id.tv_address).text = bean.homeaddress




        var sencondpage: View = LayoutInflater.from(activity).inflate(R.layout.view_pager_item2, null)
        if (Constants.school_Type ==SchoolTyle.SXFZ){
            sencondpage.findViewById<ImageView>(R.id.iv_bz2).setImageResource(R.mipmap.sf)
        }else if (Constants.school_Type  ==SchoolTyle.HJXY){
            sencondpage.findViewById<ImageView>(R.id.iv_bz2).setImageResource(R.mipmap.hj)
        }
        // Encodes encryptedStr as a square QR bitmap of 400dp converted to pixels for this device.
        val encodeQrCode = QrCodeEncoder.encodeQrCode(bean.encryptedStr, DensityUtils.dp2px(hostActivity, 400).toInt(), DensityUtils.dp2px(hostActivity, 400).toInt())
        sencondpage.findViewById<ImageView>(R.id.iv_erwm).setImageBitmap(encodeQrCode)

        list.add(firstpage)
        list.add(sencondpage)
        vp_card.adapter = ViewPagerAdapter(list)
        vp_card.currentItem = 0
        vp_card.setPageTransformer(true, AccordionTransformer())
        // The window is dimmed first; the non-null background, focusability and outside-touchable
        // flag let outside taps and Back dismiss the popup.
        val window = PopupWindow(rootview, dialogWidth, dialogKHeight)
        setWindowAlpha(alpha)
        window.setBackgroundDrawable(BitmapDrawable())
        window.isFocusable = true
        window.isOutsideTouchable = true
        // banner supplies only the window token; the popup is centred on the screen with no
        // offset.
        window.showAtLocation( banner , Gravity.CENTER, 0, 0)
        // The listener is set after showAtLocation, but dismissal is user-driven, so the dim is
        // still undone.
        window.setOnDismissListener(PopupWindow.OnDismissListener {
            //设置窗口消失的时候恢复背景
            setWindowAlpha(1f)
        })
    }


    /**
     * 显示老师证件 pop
     */
    private fun showCardInfoPopForTeacher(bean: TeacherCardBean) {

        // The same popup flow as the student card, but 80% of the screen wide, using the teacher
        // layout, with a debounced tap anywhere on the popup closing it.
        var alpha = 0.3f
        var rootview: View = LayoutInflater.from(activity).inflate(R.layout.pop_cardinfo, null)
        // 找到
        var vp_card = rootview.findViewById<View>(R.id.viewpager_cardinfo) as ViewPager
        var list: MutableList<View> = ArrayList<View>()
        //窗口的宽高
        val manager: WindowManager = hostActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = manager.defaultDisplay.width
        val height = manager.defaultDisplay.height

        val dialogWidth = width / 10 * 8
        val dialogKHeight = height / 5 * 3

        var firstpage: View = LayoutInflater.from(activity).inflate(R.layout.view_page_teacher, null)
        if (Constants.school_Type == SchoolTyle.SXFZ){
            firstpage.findViewById<ImageView>(R.id.iv_bz1).setImageResource(R.mipmap.sf)
        }else if (Constants.school_Type  ==SchoolTyle.HJXY){
            firstpage.findViewById<ImageView>(R.id.iv_bz1).setImageResource(R.mipmap.hj)
        }
        // The label colour comes from ResManager.getColor, the same call used for the QR page
        // label below.
        firstpage.findViewById<TextView>(R.id.tv_26).setTextColor(ResManager.getColor(hostActivity))

        ImageLoader.instance.loadCenterCrop(hostActivity, bean.teacherpicture, firstpage.findViewById(R.id.iv))

        firstpage.findViewById<TextView>(R.id.tv_name1).text = bean.name
        firstpage.findViewById<TextView>(R.id.tv_department1).text = bean.departments
        firstpage.findViewById<TextView>(R.id.tv_job1).text = bean.jobtitle
        firstpage.findViewById<TextView>(R.id.tv_title1).text = bean.position

        var sencondpage: View = LayoutInflater.from(activity).inflate(R.layout.view_pager_item2, null)
        if (Constants.school_Type == SchoolTyle.SXFZ){
            sencondpage.findViewById<ImageView>(R.id.iv_bz2).setImageResource(R.mipmap.sf)
        }else if (Constants.school_Type  ==SchoolTyle.HJXY){
            sencondpage.findViewById<ImageView>(R.id.iv_bz2).setImageResource(R.mipmap.hj)
        }
        // The QR page reuses the student QR layout, and only the badge and label colour are set
        // per school.
        sencondpage.findViewById<TextView>(R.id.textView25).setTextColor(ResManager.getColor(hostActivity))
        val encodeQrCode = QrCodeEncoder.encodeQrCode(bean.encryptedStr, DensityUtils.dp2px(hostActivity, 400).toInt(), DensityUtils.dp2px(hostActivity, 400).toInt())
        sencondpage.findViewById<ImageView>(R.id.iv_erwm).setImageBitmap(encodeQrCode)

        list.add(firstpage)
        list.add(sencondpage)
        vp_card.adapter = ViewPagerAdapter(list)
        vp_card.currentItem = 0
        vp_card.setPageTransformer(true, AccordionTransformer())
        val popcardinfo = PopupWindow(rootview, dialogWidth, dialogKHeight)
        setWindowAlpha(alpha)
        // Sets the same view that the constructor already received as the content view.
        popcardinfo.contentView = rootview
        popcardinfo.setBackgroundDrawable(BitmapDrawable())
        popcardinfo.isFocusable = true
        popcardinfo.isOutsideTouchable = true
        popcardinfo.showAtLocation( banner, Gravity.CENTER, 0, 0)
        popcardinfo.setOnDismissListener(PopupWindow.OnDismissListener {
            //设置窗口消失的时候恢复背景
            setWindowAlpha(1f)
        })
        // Tapping the popup's root view dismisses it, which also runs the dismiss listener and
        // restores the alpha.
        rootview.setOnDebouncedClickListener {
            popcardinfo.dismiss()
        }
    }

    // Presenter callback for the teacher card; it only opens the teacher popup.
    override fun showTeacherCard(bean: TeacherCardBean) {
        showCardInfoPopForTeacher(bean)
    }




    //设置activity背景透明度
    fun setWindowAlpha(alpha: Float) {
        // Changes the alpha of the whole host activity window: 0.3 dims everything behind a popup
        // and 1 restores it. It needs the fragment to be attached.
        val window: Window = activity!!.window
        val layoutParams: WindowManager.LayoutParams = window.attributes
        layoutParams.alpha = alpha
        activity!!.window.attributes = layoutParams
    }



    // Stops the refresh spinner first, then fills the banner, the news ticker, both recommendation
    // grids and the stored dormitory info.
    override fun showHomeData(bean: HomeDataBean) {


        //完成下拉刷新的动作
        dw.finishRefresh()


        val bannerView = banner

        //网络获取banner数据
        bannerView.setData(bean.bannars, object : ImageLoadCallback {
            override fun loadImage(imageView: ImageView, url: String) {
                ImageLoader.instance.loadRoundedCorners(bannerView.context, url, imageView)
            }
        })
        bannerView.setOnBannerViewClickListener(object : BannerView.OnBannerViewClickListener {
            override fun onItemClick(view: View, position: Int, url: String) {
                //点击事件
                val intent = Intent(bannerView.context, PublicWebViewActivity::class.java)
                intent.putExtra("key_url", url)
                intent.putExtra("key_title", "")
                bannerView.context.startActivity(intent)

            }
        })

        //新闻
        if (!bean.news.isNullOrEmpty()) {
            var views: MutableList<View> = ArrayList<View>()

            // Each news item gets its own inflated row whose click opens the item's URL with TYPE
            // 1 and the item name as the title.
            for (l: New in bean.news) {
                val moreView = LayoutInflater.from(context).inflate(R.layout.item_auto_poll, null) as LinearLayout
                val textView = moreView.findViewById<TextView>(R.id.text_news_title)
                //设置内容·
                textView.text = l.name
                //moreView 的点击事件
                moreView.setOnDebouncedClickListener {
                    val intent = Intent(hostActivity, PublicWebViewActivity::class.java)
                    intent.putExtra("key_url", l.url)
                    intent.putExtra("TYPE",1)
                    intent.putExtra("key_title", l.name)
                    startActivity(intent)
                }

                //moreView 添加到列表中
                views.add(moreView)
            }

            upview1.setViews(views)

        }


        //服务
        rec_service.let {
            it.isNestedScrollingEnabled = false
            it.layoutManager = MyGridLayoutManager(hostActivity, 4)
        }

        // rec_service2 shows the same recommends list in a four-column grid but has no click
        // listener.
        rec_service2.let {
            it.isNestedScrollingEnabled = false
            it.layoutManager = MyGridLayoutManager(hostActivity, 4)
            it.adapter = RecommendAdapter(bean.recommends as MutableList<Recommend>, hostActivity)
        }


        rec_service.adapter = RecommendAdapter(bean.recommends as MutableList<Recommend>, hostActivity).apply {
            setOnTypeClickListener { obj, viewType, position ->
                when (obj.appicontype) {
                    //跳转详情
                    "1" -> {
                        val intent = Intent(hostActivity, PublicWebViewActivity::class.java)
                        if (!obj.titlename.contains("成绩")) {
                            if (obj.titlename.contains("反馈")) {
                                intent.putExtra("key_url", obj.url + "?SFZ=" + Constants.IDENTITY + "&version=new")
                            } else {
                                intent.putExtra("key_url", obj.url + "?SFZ=" + Constants.IDENTITY)
                            }
                            intent.putExtra("key_title", obj.titlename)

                        } else {
                            intent.putExtra("key_url", obj.url)
                            intent.putExtra("key_title", obj.titlename)
                        }
                        startActivity(intent)
                    }

                    "2" -> {
                        //跳转二级页面
                        val intent = Intent(mContext, MallListActivity::class.java)
                        // Type "2" opens the mall list with the recommend id, merchant id and
                        // title; any other appicontype does nothing.
                        intent.putExtra("appiconid", obj.recommendid)
                        intent.putExtra("merchantid", obj.merchantid)
                        intent.putExtra("name", obj.titlename)
                        startActivity(intent)

                    }

                    "3" -> {
                        val intent = Intent(hostActivity, PublicWebViewActivity::class.java)
                        if (!obj.titlename.contains("成绩")) {
                            if (obj.titlename.contains("反馈")) {
                                intent.putExtra("key_url", obj.url + "?SFZ=" + Constants.IDENTITY + "&version=new")
                            } else {
                                intent.putExtra("key_url", obj.url + "?SFZ=" + Constants.IDENTITY)
                            }
                            intent.putExtra("key_title", obj.titlename)

                        } else {
                            intent.putExtra("key_url", obj.url)
                            intent.putExtra("key_title", obj.titlename)
                        }
                        startActivity(intent)
                    }


                }
            }
        }

        // The dormitory is saved only when all four fields are non-null; otherwise the values
        // stored earlier stay unchanged.
        if (bean.dormitory.buildname!=null && bean.dormitory.floor !=null && bean.dormitory.roomid!=null && bean.dormitory.meterid!=null){
            //本地存储宿舍信息
            SpHelper.saveRoomInfo(bean.dormitory.buildname,bean.dormitory.floor,bean.dormitory.roomid,bean.dormitory.meterid)
        }


    }

}
