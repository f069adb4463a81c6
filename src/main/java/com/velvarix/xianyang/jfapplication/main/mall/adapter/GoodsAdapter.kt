/*
 * Binds each goods entry to an item_goods row showing its name, price, sold count, delivery text,
 * expandable description, a nine-grid of pictures or video covers, and an amount picker. The
 * picker writes the chosen amount back into the bound GoodsInfo, so the list data itself holds
 * each row's quantity. Add-to-cart and buy taps go to the GoodsActionListener with type code 1 or
 * 2. Each holder receives the listener when it is created, so setListener must be called before
 * rows are created for taps to be reported.
 */
package com.velvarix.xianyang.jfapplication.main.mall.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.click.setOnDebouncedClickListener
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.base.BaseAdapter
import com.velvarix.xianyang.jfapplication.base.BaseViewHolder
import com.velvarix.xianyang.jfapplication.entity.MallHomeBean
import com.velvarix.xianyang.jfapplication.widget.AmountView
import com.lzy.ninegrid.ImageInfo
import kotlinx.android.synthetic.main.item_goods.view.*

class GoodsAdapter(context: Context, data: MutableList<MallHomeBean.GoodsInfo>) : BaseAdapter<MallHomeBean.GoodsInfo>(data, context) {

    // Null until setListener is called; holders created while it is null keep a null listener, so
    // their taps are silently dropped.
    private var listener: GoodsActionListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BaseViewHolder<MallHomeBean.GoodsInfo> {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_goods, parent, false)
        return ViewHolder(view, listener)
    }

    class ViewHolder(itemView: View, val listener: GoodsActionListener?) : BaseViewHolder<MallHomeBean.GoodsInfo>(itemView) {

        override fun fillData(obj: MallHomeBean.GoodsInfo, i: Int) {
            // The first item is shown without margins
            if (i == 0) {
                // Wraps the current params in LinearLayout params so the row's other layout
                // settings are kept and only the margins become zero.
                val params = itemView.ll.layoutParams
                val linearLayoutParams = LinearLayout.LayoutParams(params)
                linearLayoutParams.setMargins(0, 0, 0, 0)
                itemView.ll.layoutParams = linearLayoutParams
            }
            itemView.tv_name.text = obj.goodName
            itemView.tv_price.text = obj.salesPrice
            itemView.tv_num.text = "已售   " + obj.goodsNum + "份"
            itemView.tv_state.text = obj.sendDescp
            itemView.msgView.setFullString(obj.goodDesc)
            val imageInfoList = mutableListOf<ImageInfo>()
            // Each picture entry becomes one grid cell. A non-empty pic makes an image cell (type
            // 1) that uses pic as both thumbnail and large image. Otherwise it becomes a video
            // cell (type 2) with videopic as the thumbnail and videopath as the video.
            obj.picpath.forEach {
                val imageInfo = ImageInfo()
                if (it.pic.isNotEmpty()) {
                    imageInfo.setThumbnailUrl(it.pic)
                    imageInfo.bigImageUrl = it.pic
                    imageInfo.setType(1)
                } else {
                    imageInfo.setThumbnailUrl(it.videopic)
                    imageInfo.videoUrl = it.videopath
                    imageInfo.setType(2)
                }
                imageInfoList.add(imageInfo)
            }

            // A new grid adapter is set on every bind, so a recycled row shows only this item's
            // cells.
            itemView.nineGrid.adapter = MyNineGridViewAdapter(mContext, imageInfoList)
            // With exactly one cell the grid uses a single-image ratio of 1.
            if (imageInfoList.size == 1) itemView.nineGrid.setSingleImageRatio(1f)
            itemView.amount_view.setGoods_storage(10)
            // The picker shows the item's own amount (1 while none is chosen, as MallListActivity takes 0).
            itemView.amount_view.changeAmount(if (obj.amount == 0) 1 else obj.amount)
            // A new listener is attached on every bind, so a recycled row writes picker changes
            // into the item it now shows, not the previous one.
            itemView.amount_view.setOnAmountChangeListener(AmountChangeListener(obj))

            itemView.tv_add_cart.setOnDebouncedClickListener {
                // Type 1 marks add-to-cart and 2 marks buy. The position i is captured at bind
                // time, and the !! assumes the click callback passes a non-null view.
                listener?.onGoodsAction(obj, i, it!!, 1)
            }
            itemView.tv_buy.setOnDebouncedClickListener {
                listener?.onGoodsAction(obj, i, it!!, 2)
            }
        }

        /**
         * Holds the bound item and copies every picker change into its amount field.
         */
        private class AmountChangeListener(val goodsInfo: MallHomeBean.GoodsInfo) : AmountView.OnAmountChangeListener {
            override fun onAmountChange(view: View?, amount: Int) {
                goodsInfo.amount = amount
            }
        }
    }

    interface GoodsActionListener {
        fun onGoodsAction(goods: MallHomeBean.GoodsInfo, position: Int, view: View, type: Int)
    }

    fun setListener(listener: GoodsActionListener) {
        this.listener = listener
    }
}
