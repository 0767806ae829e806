/*
 * Draws a fixed-width ring and an arc whose sweep follows progress. Setting progress clamps it and
 * requests a redraw, and onDraw works out the ring's bounds again from the current size and
 * padding each time.
 */
package com.dradatec.hanbook.flash.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that shows a learned percentage: a grey track with a green arc from the top, clockwise.
 */
class CircularProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // 3 dp converted to pixels, for example 9 px at density 3.
        strokeWidth = 3 * resources.displayMetrics.density
        color = 0xFFF2F1F0.toInt()
    }
    /**
     * Copies the track's style and stroke width, so the arc lies exactly on the track.
     */
    private val arc = Paint(track).apply {
        color = 0xFF2BBB67.toInt()
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()

    /** Learned percentage, kept within 0..100. */
    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, 100)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the padded area.
        val inset = track.strokeWidth / 2
        oval.set(paddingLeft + inset, paddingTop + inset, width - paddingRight - inset, height - paddingBottom - inset)
        canvas.drawOval(oval, track)
        // Starts at -90 degrees, which is 12 o'clock. Each percent adds 3.6 degrees, so 25 sweeps
        // 90 degrees and 100 a full circle.
        canvas.drawArc(oval, -90f, progress * 3.6f, false, arc)
    }
}
