package com.velvarix.xianyang.jfapplication.widget.banner

import android.widget.ImageView

/**
 * Loads one banner image; BannerView leaves the loading to its caller.
 */
interface ImageLoadCallback {
    /**
     * Called every time a page is built, so a page rebuilt after scrolling loads again.
     */
    fun loadImage(imageView: ImageView, url: String)
}
