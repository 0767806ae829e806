package com.dradatec.hanbook.core.widget.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.EdgeEffect

/**
 * Over-scroll that stretches [view] from [pivotY] instead of drawing a glow; it springs back on
 * release. The opposite edge's effect ([another]) is reset while this one pulls.
 */
abstract class StretchEdgeEffect(context: Context, val view: View) : EdgeEffect(context) {

    private var pulled = 0f

    abstract fun pivotY(): Float

    abstract fun another(): StretchEdgeEffect

    override fun onPull(deltaDistance: Float) {
        onPull(deltaDistance, 0.5f)
    }

    override fun onPull(deltaDistance: Float, displacement: Float) {
        another().pulled = 0f
        pulled = (pulled + deltaDistance).coerceIn(0f, 1f)
        view.animate().cancel()
        view.pivotY = pivotY()
        view.scaleY = 1f + pulled * 0.2f
    }

    override fun onRelease() {
        pulled = 0f
        view.animate().scaleY(1f).setDuration(250).start()
    }

    override fun onAbsorb(velocity: Int) {
        onRelease()
    }

    override fun isFinished(): Boolean = pulled == 0f

    override fun draw(canvas: Canvas): Boolean = false
}
