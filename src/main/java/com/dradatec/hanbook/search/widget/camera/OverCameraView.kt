package com.dradatec.hanbook.search.widget.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.view.View
import com.dradatec.hanbook.core.dp

/**
 * Drawn over the camera preview: the box of a tap-to-focus request, while the camera focuses.
 */
class OverCameraView(context: Context) : View(context) {

    private val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 1.dp
    }
    private var touchFocusRect: RectF? = null
    private var isFocusing = false

    /** Draws a box around (x, y) and asks the camera to focus on that area. */
    fun setTouchFocusRect(camera: Camera, autoFocusCallback: Camera.AutoFocusCallback, x: Float, y: Float) {
        val half = 36.dp
        touchFocusRect = RectF(x - half, y - half, x + half, y + half)
        // camera areas run from -1000 to 1000 over the view
        val area = Rect(
            toArea(x - half, width), toArea(y - half, height),
            toArea(x + half, width), toArea(y + half, height)
        )
        try {
            val parameters = camera.parameters
            if (parameters.maxNumFocusAreas > 0) {
                parameters.focusAreas = listOf(Camera.Area(area, 1000))
                camera.parameters = parameters
            }
            camera.autoFocus(autoFocusCallback)
            setFoucuing(true)
        } catch (e: Exception) {
            setFoucuing(false)
        }
        invalidate()
    }

    private fun toArea(v: Float, size: Int): Int =
        if (size <= 0) 0 else (v / size * 2000 - 1000).toInt().coerceIn(-1000, 1000)

    fun setFoucuing(focusing: Boolean) {
        isFocusing = focusing
    }

    fun disDrawTouchFocusRect() {
        touchFocusRect = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        touchFocusRect?.let { canvas.drawRect(it, paint) }
    }
}
