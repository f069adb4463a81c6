package com.velvarix.xianyang.jfapplication.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.velvarix.xianyang.jfapplication.R

object ImageLoader {
    val instance get() = this

    /**
     * 图片加载 CenterCrop（居中剪切）
     * @param context 上下文
     * @param url 图片地址
     * @param image 需要加载的图片
     */
    fun loadCenterCrop(context: Context, url: String?, image: ImageView) {
        // Glide accepts a null url and treats it as a failed load.
        GlideAppHelper.getGlideApp(context)
            .load(url)
            .apply(
                RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(image)
    }



    fun loadCenterCropUrl(context: Context, url: String, image: ImageView) {
        GlideAppHelper.getGlideApp(context)
            .load(url)
            .apply(
                RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(image)
    }


    /**
     * 图片加载 应用图片变换
     * @param context 上下文
     * @param url 图片地址
     * @param image 需要加载的图片
     */
    fun loadCircle(context: Context, url: String?, image: ImageView) {
        GlideAppHelper.getGlideApp(context)
            .load(url)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(image)
    }



    /**
     * 加载圆角图 并加上加载失败图
     * @param context 上下文
     * @param url 图片地址
     * @param image 需要加加载的图片
     */
    fun loadRoundedWithError(context: Context, url: String?, image: ImageView) {
        // Radius 10 is in pixels, not dp, so the rounding looks smaller on dense screens.
        GlideAppHelper.getGlideApp(context)
            .load(url)
            .apply(
                RequestOptions()
                    .transform(RoundedCornersTransformation(10))
                    .dontAnimate()
                    .error(R.mipmap.icon_err_notice)
            )
            .into(image)

    }

    /**
     * 加载圆角图
     * @param context 上下文
     * @param url 图片地址
     * @param image 需要加加载的图片
     */
    fun loadRoundedCorners(context: Context, url: String?, image: ImageView) {
        // Same radius as loadRoundedWithError but without the error image, so a failed load leaves
        // the view as Glide clears it.
        GlideAppHelper.getGlideApp(context)
            .load(url)
            .apply(
                RequestOptions()
                    .transform(
                        RoundedCornersTransformation(10)
                    )
            )
            .into(image)

    }

    /**
     * 图片加载 应用图片变换
     * @param context 上下文
     * @param img 图片地址
     * @param image 需要加载的图片
     */
    fun iLoadCircleImage(context: Context, img: String, image: ImageView) {
        GlideAppHelper.getGlideApp(context)
            .load(img)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(image)
    }

    /**
     * 图片加载 加载失败展示策略
     * @param context 上下文
     * @param url 图片地址
     * @param image 需要加载的图片
     */
    fun loadErrorPlaceholder(context: Context, url: String?, image: ImageView) {
        GlideAppHelper.getGlideApp(context)
            .load(url)
            .apply(
                RequestOptions()
                    .error(R.mipmap.icon_err_service)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(image)
    }

    /**
     * 图片加载 资源ID
     * @param context 上下文
     * @param resId Int 资源ID
     * @param image 需要加载的图片
     */
    fun loadResourceId(context: Context, resId: Int, image: ImageView) {
        // Also applies the bitmapTransform(CircleCrop()) used by the circle loaders, so resource images get
        // that transform too.
        GlideAppHelper.getGlideApp(context)
            .loadResourceId(resId)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(image)
    }

    /**
     * 图片加载 bitmap
     * @param context 上下文
     * @param img 要显示的 Bitmap
     * @param image 需要加加载的图片
     */
    fun iLoadBitmap(context: Context, img: Bitmap, image: ImageView) {
        // Passes the bitmap through with the same transform as the circle loaders.
        GlideAppHelper.getGlideApp(context)
            .loadBitmap(img)
            .apply(
                RequestOptions.bitmapTransform(CircleCrop())
            )
            .into(image)
    }

}
