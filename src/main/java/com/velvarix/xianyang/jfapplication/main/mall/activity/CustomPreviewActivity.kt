/*
 * Shows a swipeable preview of a parcelable list passed in the intent, opening at the intent's
 * index. The PreviewAdapter is reset whenever a swipe starts settling and whenever the activity
 * stops.
 */
package com.velvarix.xianyang.jfapplication.main.mall.activity

import androidx.viewpager.widget.ViewPager
import app.ui.statusbar.StatusBarUtil
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseActivity
import com.velvarix.xianyang.jfapplication.main.mall.adapter.PreviewAdapter
import com.velvarix.xianyang.jfapplication.utils.LogUtils
import kotlinx.android.synthetic.main.activity_preview.*

class CustomPreviewActivity : BaseActivity() {
    // Created in initView, so it is null until then; the private setter stops other classes from
    // replacing it.
    var adapter: PreviewAdapter? = null
        private set

    override fun initView() {
        StatusBarUtil.init(this)
        // Falls back to the first page when the intent has no index.
        val index = intent.getIntExtra("index", 0)
        LogUtils.instance.log(index)
        adapter = PreviewAdapter(self)
        adapter?.setData(intent.getParcelableArrayListExtra("data"))
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    adapter?.reset()
                }
            }
        })
        // The adapter is attached before currentItem is set, so the index points into its loaded
        // data.
        viewPager.adapter = adapter
        viewPager.currentItem = index
    }

    override fun onStop() {
        super.onStop()
        adapter?.reset()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_preview
    }

    override fun error(code: Int, msg: String) {

    }

    override fun closeMvp() {

    }
}
