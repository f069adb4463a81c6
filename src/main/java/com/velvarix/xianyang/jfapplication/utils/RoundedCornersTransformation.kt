/*
 * A Glide bitmap transformation that center-crops the source to the requested size and redraws it
 * into an ARGB_8888 bitmap clipped to a rounded rectangle. transform does the crop and hands the
 * result and the instance radius to the companion drawing function. updateDiskCacheKey adds the
 * radius to Glide's cache key.
 */
package com.velvarix.xianyang.jfapplication.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

class RoundedCornersTransformation(cornerRadius: Int) : BitmapTransformation() {
    /** Each instance keeps its own radius. */
    private val radius: Float = cornerRadius.toFloat()

    companion object {
        // The radius is passed in because the companion cannot see the instance field. It is
        // measured in pixels of the cropped bitmap, so ImageLoader's 10 gives 10px corners at any
        // screen density.
        private fun drawRoundedCorners(pool: BitmapPool, bitmap: Bitmap?, radius: Float): Bitmap? {
            //Glide框架传过来的bitmap可能为空
            if (bitmap == null) return null

            //尝试重用内存中的bitmap，省去创建bitmap的步骤
            var reBitmap = pool.get(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888);

            //没有能重用的bitmap
            if (reBitmap == null)
                reBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(reBitmap)
            val paint = Paint()
            //shader声明着色器的填充细节
            paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.isAntiAlias = true

            //RectF圆角矩形
            canvas.drawRoundRect(
                RectF(
                    0F, 0F,
                    bitmap.width.toFloat(), bitmap.height.toFloat()
                ),
                radius, radius, paint
            )


            return reBitmap
        }
    }

    /**
     * Writes the class and radius into the cache key, so entries cached with different radii are
     * told apart.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // For radius 10 this writes the text RoundedCornersTransformation10.0.
        messageDigest.update("RoundedCornersTransformation$radius".toByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        val bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return drawRoundedCorners(pool, bitmap, radius)
    }

}
