/*
 * Dims its area with a translucent black overlay and lets the user trace strokes drawn in CLEAR
 * mode, which leave the overlay transparent where they pass. Touches only build the path while
 * switchLabel(true) is on, and the listener hears when a stroke that actually moved ends.
 * labelResultBitmap draws the bitmap given to setLabelInBitmap, then a snapshot of this view on
 * top, so the traced areas show that image undimmed; without that bitmap the getter returns
 * whatever an earlier read produced.
 */
package com.dradatec.hanbook.vip.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dradatec.hanbook.core.getDp
import kotlin.math.abs

class FeedbackLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * CLEAR mode writes transparent pixels, so each stroke cuts a hole in the dark overlay instead
     * of painting over it.
     */
    private val labelPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = getDp(6).toFloat()
            strokeCap = Paint.Cap.ROUND
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

    private val labelPath = Path()
    private var labelEnable = false
    private var labelAdopt = false
    private var confirmDraw = false
    private var labelInBitmap: Bitmap? = null
    private var resultBitmap: Bitmap? = null
    private var labelListener: LabelListener? = null

    /**
     * Per-axis movement threshold: where getDp(3) gives 6px, a move of 5px in both x and y is
     * dropped, while 7px on either axis extends the path.
     */
    private val discardOffset = getDp(3).toFloat()
    private val prePoint = FloatArray(2)

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(0x4C000000)
        if (!labelPath.isEmpty) canvas.drawPath(labelPath, labelPaint)
    }

    // 仅将标注图层覆盖，并不设置标注开关，交由外部控制
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (labelEnable) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    prePoint[0] = event.x
                    prePoint[1] = event.y
                    labelPath.moveTo(event.x, event.y)
                }
                MotionEvent.ACTION_MOVE -> {
                    // 不符合距离要求的点丢弃
                    if (abs(event.x - prePoint[0]) > discardOffset || abs(event.y - prePoint[1]) > discardOffset) {
                        // Set only once a point is accepted, so a tap or jitter below the
                        // threshold ends without calling onLabelEnd.
                        labelAdopt = true
                        prePoint[0] = event.x
                        prePoint[1] = event.y
                        labelPath.lineTo(event.x, event.y)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (labelAdopt) {
                        labelAdopt = false
                        labelListener?.onLabelEnd()
                    }
                }
            }
            invalidate()
            return true
        }
        return super.onTouchEvent(event)
    }

    // 清空标注
    fun clearLabel() {
        labelPath.reset()
        confirmDraw = false
        invalidate()
    }

    // 标注开关
    fun switchLabel(enable: Boolean) {
        labelEnable = enable
    }

    // 标注监听
    fun setLabelListener(labelListener: LabelListener?) {
        this.labelListener = labelListener
    }

    // 设置标注在哪张图，必须带上
    fun setLabelInBitmap(bitmap: Bitmap) {
        this.labelInBitmap = bitmap
    }

    // 作答结果图片
    val labelResultBitmap: Bitmap?
        get() {
            if (labelInBitmap != null) {
                // Allocates a fresh bitmap the size of the view on every read; the source bitmap
                // is drawn at its own size from the top-left corner.
                resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val mergeCanvas = Canvas(resultBitmap!!)
                // 添加处理原图
                mergeCanvas.drawBitmap(labelInBitmap!!, 0f, 0f, null)

                // 添加处理标注图
                val labelBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // Renders this view's own onDraw output, the overlay plus the cleared strokes, so
                // the traced areas let the source image show through.
                draw(Canvas(labelBitmap))
                mergeCanvas.drawBitmap(labelBitmap, 0f, 0f, null)
            }
            return resultBitmap
        }

    interface LabelListener {
        fun onLabelEnd()
    }
}
