/*
 * Draws a custom barcode scanner overlay on top of the ZXing embedded viewfinder. The init block
 * computes a fixed square scan box from the screen size. onDraw then paints around it a dimming
 * mask, a tip line, corner marks, an animated gradient laser and the possible result points scaled
 * into the box, and reschedules itself every frame. drawButton records buttonRect as it paints a
 * rounded button. onTouchEvent checks presses against buttonRect and forwards them to the callback
 * installed through setInputView, so presses are only recognised after drawButton has run.
 */
package com.velvarix.xianyang.jfapplication.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import com.google.zxing.ResultPoint
import com.velvarix.xianyang.jfapplication.R
import com.velvarix.xianyang.jfapplication.utils.DensityUtils
import com.journeyapps.barcodescanner.ViewfinderView

class CustomViewfinderView(context: Context, attrs: AttributeSet) : ViewfinderView(context, attrs) {
    /* 四个角线条的宽度 */
    var mLineDepth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
    /* 画笔的颜色 */
    var mLineColor = resources.getColor(R.color.white)
    /* 中间那条线的宽度 */
    var mScanLineDepth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
    /* 移动的距离 */
    var mScanLineDy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)
    /* 渐变的位置 */
    var mPositions = floatArrayOf(0f, 0.5f, 1f)
    /**
     * The laser colors are read once here and copied into mScanLineColor below; later assignments
     * to these two fields do not change the gradient.
     */
    var laserColor_center = resources.getColor(R.color.colorAccent)
    var laserColor_light = resources.getColor(R.color.white)
    var tip = "将二维码放入框内，即可自动扫描"
    var text_btn = "个性化需求"
    /**
     * The gradient colors, matched one-to-one with mPositions: light at both ends and the accent
     * color at the middle of the box width.
     */
    var mScanLineColor = intArrayOf(laserColor_light, laserColor_center, laserColor_light)
    /* 移动的位置 */
    var mScanLinePosition: Int = 0
    /**
     * The corner-mark length as a fraction of the box side; a 648 px box gives bars about 32.4 px
     * long.
     */
    var mLineRate = 0.05f
    /**
     * Rebuilt on every laser frame because its start and end points follow mScanLinePosition.
     */
    lateinit var mLinearGradient: LinearGradient
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    /**
     * Every drawing step and the result-point scaling use this box, not the library's framingRect,
     * and it is fixed at construction.
     */
    lateinit var nowScanRect: Rect
    /**
     * Stays null until drawButton runs, and while null every touch is ignored by the button check.
     */
    var buttonRect: RectF? = null
    companion object {
        /**
         * A 16 ms redraw delay gives roughly 60 frames per second for the laser animation.
         */
        val CUSTOME_ANIMATION_DELAY: Long = 16
    }
    init {
        // The view must be inflated with an Activity context; any other context makes this cast
        // throw ClassCastException.
        val wm = (this.context as Activity).windowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        screenWidth = outMetrics.widthPixels
        screenHeight = outMetrics.heightPixels
        // The box is square, using three fifths of the screen width for both sides. For a
        // 1080x1920 screen it spans 216..864 horizontally and 640..1288 vertically.
        val scanRectWidth = screenWidth * 3 / 5
        val tempRect = Rect(screenWidth / 5,
                screenHeight / 3,
                screenWidth / 5 + scanRectWidth,
                screenHeight / 3 + scanRectWidth)
        nowScanRect = tempRect
    }
    /**
     * 绘制按钮
     */
    fun drawButton(canvas: Canvas, mScanRect: Rect) {
        // 按钮背景
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = resources.getColor(R.color.white)
        // 按钮背景边框
        paint.strokeWidth = 1f
        paint.style = Paint.Style.STROKE
        // The button is inset by a sixth of the box width on each side. It runs from 50 dp to 88
        // dp below the box, 48 dp plus the 40 dp height, so it is 38 dp tall.
        val height = DensityUtils.dp2px(getContext(), 40)
        val left = mScanRect.left + (mScanRect.right - mScanRect.left) / 6
        val top = mScanRect.bottom + DensityUtils.dp2px(getContext(), 50)
        val right = mScanRect.right - (mScanRect.right - mScanRect.left) / 6
        val bottom = mScanRect.bottom + DensityUtils.dp2px(getContext(), 48) + height
        buttonRect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        if (buttonRect != null) {
            canvas.drawRoundRect(
                    buttonRect!!, // 矩形区域
                    DensityUtils.dp2px(getContext(), 20).toFloat(), // X 方向圆角的半径
                    DensityUtils.dp2px(getContext(), 20).toFloat(), // 应该是 Y 方向圆角的半径
                    paint)
        }
        paint.color = resources.getColor(R.color.white)
        paint.textSize = DensityUtils.dp2px(getContext(), 14).toFloat()
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        val fontMetrics = paint.fontMetricsInt
        if (buttonRect != null) {
            // fontMetrics.top is negative and bottom positive, so this baseline centers the text's
            // full glyph box on the vertical middle of buttonRect.
            val baseLineY = (buttonRect!!.top + buttonRect!!.bottom - fontMetrics.top - fontMetrics.bottom) / 2
            canvas.drawText(text_btn, buttonRect!!.centerX(), baseLineY, paint)
        }


    }
    /**
     * 绘制文字
     */
    fun drawText(canvas: Canvas, mScanRect: Rect) {
        val paint = Paint()
        paint.color = resources.getColor(R.color.white)
        paint.textSize = DensityUtils.dp2px(getContext(), 14).toFloat()
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        // The tip is centered on the screen's horizontal middle, with its baseline 30 dp below the
        // scan box.
        canvas.drawText(tip, (screenWidth / 2).toFloat(), mScanRect.bottom + DensityUtils.dp2px(getContext(), 30).toFloat(), paint)
    }

    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        // refreshSizes must run before framingRect and previewSize are read; drawing stops
        // while either is still null, which also stops the redraw loop until something else
        // invalidates the view.
        refreshSizes()
        val frame = framingRect
        val previewFrame = previewSize
        if (frame == null || previewFrame == null) {
            return
        }
        val width = canvas.width
        val height = canvas.height
        val mScanRect = nowScanRect
        // Draw the exterior (i.e. outside the scan rect) darkened
        paint.color = if (resultBitmap != null) resultColor else maskColor
        canvas.drawRect(0f, 0f, width.toFloat(), mScanRect.top.toFloat(), paint)
        // The +1 offsets leave the box's right and bottom edge pixels uncovered, matching Rect's
        // exclusive right and bottom bounds.
        canvas.drawRect(0f, mScanRect.top.toFloat(), mScanRect.left.toFloat(), mScanRect.bottom + 1f, paint)
        canvas.drawRect(mScanRect.right + 1f, mScanRect.top.toFloat(), width.toFloat(), mScanRect.bottom + 1f, paint)
        canvas.drawRect(0f, mScanRect.bottom + 1f, width.toFloat(), height.toFloat(), paint)

        //画文字
        drawText(canvas, mScanRect)

        // 画四个角
        paint.color = mLineColor
        // Each corner gets a horizontal and a vertical bar, mLineDepth thick, drawn just outside
        // the box edges and overlapping at the corner, so the marks frame the box without covering
        // it.
        canvas.drawRect(mScanRect.left - mLineDepth, mScanRect.top - mLineDepth, mScanRect.left + mScanRect.width() * mLineRate, mScanRect.top.toFloat(), paint)
        canvas.drawRect(mScanRect.left - mLineDepth, mScanRect.top.toFloat(), mScanRect.left.toFloat(), mScanRect.top + mScanRect.height() * mLineRate, paint)
        canvas.drawRect(mScanRect.right - mScanRect.width() * mLineRate, mScanRect.top - mLineDepth, mScanRect.right + mLineDepth, mScanRect.top.toFloat(), paint)
        canvas.drawRect(mScanRect.right.toFloat(), mScanRect.top - mLineDepth, mScanRect.right + mLineDepth, mScanRect.top + mScanRect.height() * mLineRate, paint)
        canvas.drawRect(mScanRect.left - mLineDepth, mScanRect.bottom.toFloat(), mScanRect.left + mScanRect.width() * mLineRate, mScanRect.bottom + mLineDepth, paint)
        canvas.drawRect(mScanRect.left - mLineDepth, mScanRect.bottom - mScanRect.height() * mLineRate, mScanRect.left.toFloat(), mScanRect.bottom.toFloat(), paint)
        canvas.drawRect(mScanRect.right - mScanRect.width() * mLineRate, mScanRect.bottom.toFloat(), mScanRect.right + mLineDepth, mScanRect.bottom + mLineDepth, paint)
        canvas.drawRect(mScanRect.right.toFloat(), mScanRect.bottom - mScanRect.height() * mLineRate, mScanRect.right + mLineDepth, mScanRect.bottom + mLineDepth, paint)

        // A frozen result bitmap replaces the laser and points, stretched to fill the scan box.
        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.alpha = CURRENT_POINT_OPACITY
            canvas.drawBitmap(resultBitmap, null, mScanRect, paint)
        } else {
            // Draw a "laser scanner" line through the middle to show
            // decoding is active
            mScanLinePosition += mScanLineDy.toInt()
            if (mScanLinePosition > mScanRect.height()) {
                mScanLinePosition = 0
            }

            // The gradient is horizontal, so every row of the thin line gets the same
            // light-accent-light fade across the box width.
            mLinearGradient = LinearGradient(mScanRect.left.toFloat(), (mScanRect.top + mScanLinePosition).toFloat(),
                    mScanRect.right.toFloat(), (mScanRect.top + mScanLinePosition).toFloat(), mScanLineColor, mPositions, Shader.TileMode.CLAMP)
            paint.shader = mLinearGradient
            canvas.drawRect(mScanRect.left.toFloat(), (mScanRect.top + mScanLinePosition).toFloat(),
                    mScanRect.right.toFloat(), mScanRect.top + mScanLinePosition + mScanLineDepth, paint)
            // Clearing the shader keeps the result points, and the next frame's mask, from being
            // painted with the gradient.
            paint.shader = null

            // Result points come in preview coordinates, so they are scaled into nowScanRect
            // rather than the library's framing rect; a 600 px box over a 300 px preview
            // gives a factor of 2.
            val scaleX = mScanRect.width().toFloat() / previewFrame.width
            val scaleY = mScanRect.height().toFloat() / previewFrame.height

            val currentPossible = possibleResultPoints
            val currentLast = lastPossibleResultPoints
            val frameLeft = mScanRect.left
            val frameTop = mScanRect.top
            // Each frame takes the current points, hands the library a fresh list to fill, and
            // keeps the drawn set as lastPossibleResultPoints. Points therefore show once at full
            // opacity and once more faded before vanishing; an empty frame drops the faded set.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null
            } else {
                possibleResultPoints = ArrayList(5)
                lastPossibleResultPoints = currentPossible
                paint.alpha = CURRENT_POINT_OPACITY
                paint.color = resultPointColor
                for (point in currentPossible) {
                    canvas.drawCircle(frameLeft + (point.x * scaleX).toInt().toFloat(),
                            frameTop + (point.y * scaleY).toInt().toFloat(), POINT_SIZE.toFloat(), paint)
                }
            }
            // Points from the previous frame are redrawn at half opacity and half radius as a
            // fading trail.
            if (currentLast != null) {
                paint.alpha = CURRENT_POINT_OPACITY / 2
                paint.color = resultPointColor
                val radius = POINT_SIZE / 2.0f
                for (point in currentLast) {
                    canvas.drawCircle(frameLeft + (point.x * scaleX).toInt().toFloat(),
                            frameTop + (point.y * scaleY).toInt().toFloat(), radius, paint)
                }
            }
        }

        // Only the scan box area is invalidated, so the mask and tip text are not asked to repaint
        // each frame.
        postInvalidateDelayed(CUSTOME_ANIMATION_DELAY, mScanRect.left, mScanRect.top, mScanRect.right, mScanRect.bottom)
    }
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // The callback fires on the initial press inside the button rather than on release.
            if (event.action == MotionEvent.ACTION_DOWN) {
                val clickX = event!!.x
                val clickY = event!!.y
                if (buttonRect != null) {
                    if (buttonRect!!.contains(clickX, clickY)) {
                        // 处理逻辑
                        inputView?.inputClick()
                    }
                }
            }
        }
        // The event is always passed on to the base class, whose result is returned whether or not
        // the button was hit.
        return super.onTouchEvent(event)
    }
    var inputView: (InputView)? = null

    /**
     * Wraps a plain lambda in an InputView; assigning inputView directly has the same effect.
     */
    fun setInputView(doInput: () -> Unit) {
        inputView = object : InputView {
            override fun inputClick() {
                doInput.invoke()
            }
        }
    }

    interface InputView {
        fun inputClick()
    }
}
