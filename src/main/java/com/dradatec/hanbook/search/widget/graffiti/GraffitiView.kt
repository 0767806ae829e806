/*
 * Lets the user drag highlighter strokes over a picture, then crops the picture to the marked
 * part. Each touch-down and move point extends one path and widens the marked bounds. onDraw
 * paints the picture unscaled at the origin with the path on top, so cropping can read view
 * coordinates as picture pixels. setGraffitiData and clearCanvas drop both the path and the
 * bounds, so the next stroke counts as the first again.
 */
package com.dradatec.hanbook.search.widget.graffiti

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dradatec.hanbook.core.dp

/**
 * Shows a picture on which the user marks the text of interest with a highlighter; the final
 * bitmap is the part of the picture that the marks cover (the whole picture when nothing is marked).
 */
class GraffitiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var bitmap: Bitmap? = null
    private val path = Path()
    /** The area the strokes cover (their centre lines), empty while nothing is marked. */
    private val marked = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x66FFD400
        style = Paint.Style.STROKE
        strokeWidth = 24.dp
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private var listener: GraffitiListener? = null

    interface GraffitiListener {
        /** The first stroke on a clean picture. */
        fun onViewChange()
    }

    fun setGraffitiListener(listener: GraffitiListener) {
        this.listener = listener
    }

    fun setGraffitiData(bitmap: Bitmap) {
        this.bitmap = bitmap
        clearCanvas()
    }

    fun clearCanvas() {
        path.reset()
        marked.setEmpty()
        invalidate()
    }

    fun getFinalBitmap(): Bitmap {
        // With no picture, a blank bitmap of the view's size is returned, at least 1x1 because
        // createBitmap rejects zero sizes.
        val source = bitmap ?: return Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
        if (path.isEmpty) return source
        // The bounds follow the stroke centre lines, so they are padded by half the stroke, plus
        // one pixel on the right and bottom for truncation. For example, bounds (100,50)-(200,60)
        // with a 72 px stroke give (64,14)-(237,97), and intersect then clamps that to the
        // picture.
        val half = paint.strokeWidth / 2
        val area = Rect((marked.left - half).toInt(), (marked.top - half).toInt(),
            (marked.right + half).toInt() + 1, (marked.bottom + half).toInt() + 1)
        if (!area.intersect(0, 0, source.width, source.height)) return source
        return Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null) return false
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (path.isEmpty) {
                    // The bounds must start at the touch point: an emptied RectF is (0,0,0,0), and
                    // union would stretch it back to the origin.
                    marked.set(x, y, x, y)
                    listener?.onViewChange()
                }
                path.moveTo(x, y)
                // This zero-length segment makes a tap alone leave a round dot.
                path.lineTo(x, y)
            }
            MotionEvent.ACTION_MOVE -> path.lineTo(x, y)
            else -> return true
        }
        marked.union(x, y)
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        canvas.drawPath(path, paint)
    }
}
