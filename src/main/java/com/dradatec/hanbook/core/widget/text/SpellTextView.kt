/*
 * Draws four evenly spaced guide lines across the full width, from the ascent to the descent of
 * the first text line, beneath the text.
 */
package com.dradatec.hanbook.core.widget.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dradatec.hanbook.core.dp

/**
 * Pinyin on the four lines of pinyin writing paper (四线三格), drawn over the height of the text.
 */
class SpellTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x33000000
        strokeWidth = 1.dp
    }

    override fun onDraw(canvas: Canvas) {
        // Ascent is negative, so top lies above the first baseline.
        val top = baseline + paint.fontMetrics.ascent
        // Four lines leave three bands; for example, ascent -30 and descent 9 give a gap of 13.
        val gap = (paint.fontMetrics.descent - paint.fontMetrics.ascent) / 3
        for (i in 0..3) {
            canvas.drawLine(0f, top + gap * i, width.toFloat(), top + gap * i, linePaint)
        }
        // Drawing the lines before super.onDraw puts the text on top of them.
        super.onDraw(canvas)
    }
}
