/*
 * Runs a mall goods list screen: it reads the merchant id and app icon id from the launching
 * intent into the shared Constants, asks MallListPresenter for the list data and the cart count,
 * and renders the results through the MallHomeView callbacks (banner, goods list, order records,
 * badge, payment). Tapping a goods item either adds it to the cart with a flying-image animation
 * or builds a MallPayRequestBean after the user picks WeChat or Alipay. The presenter answers with
 * a MallPayBean that is handed to the matching pay helper. The payment result comes back later as
 * a "PaySuccess" broadcast, which is received only between onResume and onPause.
 */
package com.velvarix.xianyang.jfapplication.main.mall.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import android.graphics.Path
import android.graphics.PathMeasure
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import app.click.setOnDebouncedClickListener

import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle
import com.velvarix.xianyang.jfapplication.entity.Bannar
import com.velvarix.xianyang.jfapplication.entity.MallHomeBean
import com.velvarix.xianyang.jfapplication.entity.MallPayBean
import com.velvarix.xianyang.jfapplication.entity.MallPayRequestBean
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean
import com.velvarix.xianyang.jfapplication.main.mall.MallHomeView
import com.velvarix.xianyang.jfapplication.main.mall.adapter.GoodsAdapter
import com.velvarix.xianyang.jfapplication.main.mall.adapter.MallCommentsAdapter
import com.velvarix.xianyang.jfapplication.main.mall.presenter.MallListPresenter
import com.velvarix.xianyang.jfapplication.utils.AlipayHelper
import com.velvarix.xianyang.jfapplication.utils.ImageLoader
import com.velvarix.xianyang.jfapplication.utils.SpHelper
import com.velvarix.xianyang.jfapplication.utils.WxPayHelper
import com.velvarix.xianyang.jfapplication.utils.showActivityToast
import com.velvarix.xianyang.jfapplication.widget.Alert
import com.velvarix.xianyang.jfapplication.widget.MyLinearLayoutManager
import com.velvarix.xianyang.jfapplication.widget.banner.BannerView
import com.velvarix.xianyang.jfapplication.widget.banner.ImageLoadCallback
import com.lzy.ninegrid.ImageInfo
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_mall_list.*

import java.math.BigDecimal
import java.util.ArrayList

class MallListActivity : BaseActivity(), MallHomeView {
    private var pathMeasure: PathMeasure? = null

    /**
     * Reads "payCode" with 3 as the default, so a broadcast without the extra counts as a failure;
     * only 0 is success, which opens the order list and reloads the cart badge count.
     */
    private val payResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val payResult = intent.getIntExtra("payCode", 3)
            if (payResult == 0) {
                showToast("支付成功")
                val activity = getSelf()
                activity.startActivity(Intent(activity, MallOrderActivity::class.java))
                presenter.getCarNums()
            } else {
                showToast("支付失败")
            }
        }
    }

    /**
     * Both adapters start with an empty list and are filled later by showMallHome.
     */
    private val adapter: GoodsAdapter by lazy {
        GoodsAdapter(this, ArrayList())
    }

    private val commentsAdapter: MallCommentsAdapter by lazy {
        MallCommentsAdapter(getSelf(), ArrayList())
    }


    /**
     * Created and attached to this view on first use; closeMvp detaches it.
     */
    private val presenter: MallListPresenter by lazy {
        MallListPresenter().apply { attach(this@MallListActivity) }
    }

    override fun closeMvp() {
        presenter.detach()
    }

    /**
     * Request code 112 is the one used to open MallCartActivity, so returning from the cart always
     * reloads the badge count whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            112 -> {
                presenter.getCarNums()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mall_list
    }

    override fun error(code: Int, msg: String) {
        showActivityToast(this, msg)
    }

    override fun initView() {
        // Debounced so fast repeated taps do not fire the action twice.
        lift_image.setOnDebouncedClickListener {
            //关闭
            finish()
        }

        viewpager.setShowStart(true)

        // Both lists use a layout manager with scrolling turned off and nested scrolling disabled,
        // so they do not scroll on their own and only show the rows they are given.
        val linearLayoutManager = MyLinearLayoutManager(this)
        linearLayoutManager.setScrollEnabled(false)
        rv_list.layoutManager = linearLayoutManager
        rv_list.isNestedScrollingEnabled = false
        rv_list.setHasFixedSize(true)
        rv_list.isFocusable = false

        rv_bottom.isNestedScrollingEnabled = false
        rv_bottom.setHasFixedSize(true)
        rv_bottom.isFocusable = false


        val mLayoutManager2 = MyLinearLayoutManager(this)
        mLayoutManager2.setScrollEnabled(false)
        rv_bottom.layoutManager = mLayoutManager2
        rv_bottom.adapter = commentsAdapter

        rv_list.adapter = adapter

        iv_order.setOnDebouncedClickListener {
            //订单处理
            val activity = getSelf()
            activity.startActivity(Intent(activity, MallOrderActivity::class.java))
        }

        // Opened for a result so that onActivityResult can refresh the badge after the cart may
        // have changed.
        rl_cart.setOnDebouncedClickListener {
            //购物车
            startActivityForResult(Intent(getSelf(), MallCartActivity::class.java), 112)
        }

        // Left empty here; showMallHome replaces it with a real click listener when there are more
        // than two order records.
        rl_more.setOnDebouncedClickListener {
        }

        adapter.setListener(object : GoodsAdapter.GoodsActionListener {
            override fun onGoodsAction(bean: MallHomeBean.GoodsInfo, position: Int, iv: View, type: Int) {
                when (type) {

                    // Type 1 adds to the cart; an amount of 0 is raised to 1 first, and the value
                    // is written back into the bean, so the item keeps that amount afterwards.
                    1 -> {
                        if (bean.amount == 0) {
                            bean.amount = 1
                        }
                        presenter.addShopCar(bean.goodId, bean.amount.toString(), Constants.IDENTITY)
                        animateAddToCart(iv, bean.picPath2)
                    }

                    // Type 2 buys this one item directly and uses the same 0-to-1 amount rule.
                    2 -> {
                        if (bean.amount == 0) {
                            bean.amount = 1
                        }
                        val price = bean.salesPrice

                        val count = bean.amount

                        // BigDecimal keeps the total exact; for example an amount of 3 and a price
                        // of 5 give "15", which is used as the sub-bill fee, the dialog text and
                        // the request total.
                        val totalFee = BigDecimal(count).multiply(BigDecimal(price))

                        val subArray = ArrayList<MallPayRequestBean.SubPayBill>()
                        subArray.add(MallPayRequestBean.SubPayBill(bean.goodId, bean.amount.toString(), "", totalFee.toString()))
                        // "2" for SXFZ, "3" for HJXY; any other school type sends an empty string.
                        var systemType = ""
                        when {
                            Constants.school_Type == SchoolTyle.SXFZ ->
                                systemType = "2"
                            Constants.school_Type == SchoolTyle.HJXY ->
                                systemType = "3"
                        }

                        var name = ""
                        var phone = ""
                        // Name and phone stay empty when no UserLoginBean is stored.
                        val userInfo = SpHelper.userLogin
                        if (userInfo is UserLoginBean) {
                            name = userInfo.name
                            phone = userInfo.tel
                        }

                        // 判断支付方式
                        Alert.selectPayType(getSelf(), totalFee.toString() + " 元") { code, msg ->
                            when (code) {
                                // 微信
                                11 -> {
                                    // The first argument picks the payment channel, "1" here and
                                    // "2" in the Alipay branch; it matches the payType values that
                                    // showMallPay switches on.
                                    val data = MallPayRequestBean("1", subArray, totalFee.toString(), Constants.IDENTITY,
                                            systemType, Constants.appiconid, Constants.merchantid, "0", name, phone)
                                    presenter.pay(data)

                                }
                                // 支付宝
                                12 -> {
                                    val data = MallPayRequestBean("2", subArray, totalFee.toString(), Constants.IDENTITY,
                                            systemType, Constants.appiconid, Constants.merchantid, "0", name, phone)
                                    presenter.pay(data)
                                }
                                else -> {

                                }
                            }
                        }
                    }

                }

            }
        })

        // Written into the global Constants because the pay requests built above read them from
        // there rather than from this activity.
        val appId = intent.getStringExtra("appiconid")
        val merchantId = intent.getStringExtra("merchantid")
        val title = intent.getStringExtra("name")
        Constants.appiconid = appId
        Constants.merchantid = merchantId

        titletext.text = title

        // Pull-to-refresh reloads the list for the same merchant id.
        dw.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.getListData(merchantId)
            }
        })

        presenter.getListData(merchantId)
        presenter.getCarNums()

    }

    /**
     * Pairs with the registration in onResume, so the receiver only gets payment results while
     * this screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        getSelf().unregisterReceiver(payResultReceiver)
    }

    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter()
        intentFilter.addAction("PaySuccess")
        // Not exported, so only broadcasts from inside the app reach it.
        ContextCompat.registerReceiver(getSelf(), payResultReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Counts above 99 show "99", and zero or less hides the badge but keeps its space; any
     * exception while updating the view is swallowed.
     */
    override fun showBadgeCount(count: Int) {
        try {
            if (count > 0) {
                tv_count.visibility = View.VISIBLE
                if (count > 99) {
                    tv_count.text = "99"
                } else {
                    tv_count.text = count.toString()
                }
            } else {
                tv_count.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * For WeChat the app id from the reply is stored globally before paying; Alipay only needs the
     * signed payString. Other payType values do nothing.
     */
    override fun showMallPay(bean: MallPayBean) {
        when (bean.payType) {
            "1" -> {
                // 微信支付
                Constants.WXAPPID = bean.appid
                val wx = WxPayHelper(getSelf(), bean.appid)
                wx.pay(bean)
            }
            "2" -> {
                // 支付宝支付
                val al = AlipayHelper(getSelf())
                al.pay(bean.payString)
            }
        }
    }


    /**
     * Ends the refresh spinner first, then rebuilds the screen only when isRefresh is true.
     */
    override fun showMallHome(isRefresh: Boolean, data: MallHomeBean) {
        dw.finishRefresh()
        if (isRefresh) {
            val bannarList = ArrayList<Bannar>()
            val imageInfoList = ArrayList<ImageInfo>()
            // Each cycle entry adds one Bannar and one ImageInfo at the same index, so the banner
            // position passed on click selects the matching preview item. An empty pic means a
            // video entry, shown by its cover image and previewed as type 2.
            for (cycle in data.goodPicPathCycle) {

                val image = ImageInfo()
                if (TextUtils.isEmpty(cycle.pic)) {
                    // 视频
                    bannarList.add(Bannar(cycle.videopic, "", true))

                    image.type = 2
                    image.thumbnailUrl = cycle.videopic
                    image.videoUrl = cycle.videopath
                    imageInfoList.add(image)

                } else {
                    // 图片
                    bannarList.add(Bannar(cycle.pic, "", false))

                    image.type = 1
                    image.bigImageUrl = cycle.pic
                    image.thumbnailUrl = cycle.pic
                    imageInfoList.add(image)
                }
            }

            viewpager.setData(bannarList, object : ImageLoadCallback {
                override fun loadImage(imgView: ImageView, imgUrl: String) {
                    ImageLoader.loadCenterCropUrl(getSelf(), imgUrl, imgView)
                }
            })
            // The preview gets the whole list plus the tapped index so it can page through all
            // entries.
            viewpager.setOnBannerViewClickListener(object : BannerView.OnBannerViewClickListener {
                override fun onItemClick(view: View, position: Int, content: String) {
                    val intent = Intent(getSelf(), CustomPreviewActivity::class.java)
                    intent.putParcelableArrayListExtra("data", imageInfoList)
                    intent.putExtra("index", position)

                    this@MallListActivity.startActivity(intent)
                }
            })

            adapter.update(data.goodsInfoList)

            val orderRecord = data.orderRecord
            // With more than two records only the first two are shown and "more" expands to the
            // full list once, then hides itself; for example 5 records show 2 until tapped. Two or
            // fewer are all shown and the button stays hidden.
            if (orderRecord.size > 2) {
                // 显示更多
                rl_more.visibility = View.VISIBLE
                val item1 = orderRecord[0]
                val item2 = orderRecord[1]
                commentsAdapter.update(arrayOf(item1, item2).asList())
                rl_more.setOnClickListener {
                    commentsAdapter.update(data.orderRecord)
                    rl_more.visibility = View.INVISIBLE
                }
            } else {
                rl_more.visibility = View.INVISIBLE
                commentsAdapter.update(data.orderRecord)
            }

        }
    }


    /**
     * 购物动画计算
     */
    private val pathPoint = FloatArray(2)

    /**
     * Adds a 100 by 100 image to rl and moves it along a quadratic curve from the centre of the
     * tapped view to the cart icon over one second, then removes it.
     */
    private fun animateAddToCart(iv: View, url: String) {
        // 添加抛物线动画
        val flyView = ImageView(this@MallListActivity)
        ImageLoader.loadCenterCrop(this@MallListActivity, url, flyView)

        val params = RelativeLayout.LayoutParams(100, 100)
        rl.addView(flyView, params)

        // All three positions are window coordinates, so subtracting rl's position turns them into
        // coordinates inside rl, which the translations below are set in.
        val rootLoc = IntArray(2)
        rl.getLocationInWindow(rootLoc)

        val viewLoc = IntArray(2)
        iv.getLocationInWindow(viewLoc)

        val cartLoc = IntArray(2)
        iv_cart.getLocationInWindow(cartLoc)

        val startX = (viewLoc[0] - rootLoc[0] + iv.width / 2).toFloat()
        val startY = (viewLoc[1] - rootLoc[1] + iv.height / 2).toFloat()
        // The end point is one fifth across the cart icon, at its top edge.
        val endX = (cartLoc[0] - rootLoc[0] + iv_cart.width / 5).toFloat()
        val endY = (cartLoc[1] - rootLoc[1]).toFloat()

        // 使用二次贝塞尔曲线
        val path = Path()
        path.moveTo(startX, startY)
        // The control point shares the start height and lies at a third of the summed x values, so
        // the image first runs sideways and then curves; for example startX 300 and endX 60 give a
        // control x of 120.
        val controlX = (startX + endX) / 3
        val controlY = startY
        path.quadTo(controlX, controlY, endX, endY)

        pathMeasure = PathMeasure(path, false)
        // Animates the distance along the path rather than time, and the linear interpolator gives
        // the image a constant speed along the curve.
        val valueAnimator = ValueAnimator.ofFloat(0f, pathMeasure!!.length)
        valueAnimator.duration = 1000
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { animation ->
            val fl = animation.animatedValue as Float
            pathMeasure!!.getPosTan(fl, pathPoint, null)
            flyView.translationX = pathPoint[0]
            flyView.translationY = pathPoint[1]
        }
        valueAnimator.start()
        // Added after start, but onAnimationEnd still fires when the one-second run finishes, and
        // that removes the temporary view from rl.
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                rl.removeView(flyView)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }
}
