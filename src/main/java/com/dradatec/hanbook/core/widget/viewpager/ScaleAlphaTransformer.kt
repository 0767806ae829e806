package com.dradatec.hanbook.core.widget.viewpager

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

/**
 * Page transformer that shifts, scales and fades neighbouring pages
 * so the previous and next pages stay partly visible.
 */
class ScaleAlphaTransformer(private val pageMarginPx: Int) : ViewPager2.PageTransformer {
    // Vertical scale for pages beyond the neighbouring positions.
    private val minScale = 0.9f
    // Alpha for pages beyond the neighbouring positions.
    private val minAlpha = 0.8f

    override fun transformPage(page: View, position: Float) {
        // Pages more than one position away hold the values reached at ±1, so nothing jumps at the
        // edge.
        if (position < -1f || position > 1f) {
            // Card is off-screen to the side.
            page.translationX = if (position < 0) -pageMarginPx.toFloat() else pageMarginPx.toFloat()
            page.scaleY = minScale
            page.alpha = minAlpha
        } else {
            // Card is visible in transition or center.
            page.translationX = pageMarginPx * position
            
            // Calculate scale based on offset from center.
            val scaleFactor = 1 - abs(position) * 0.1f
            // Position 0.5 gives 0.95; at ±1 it reaches minScale 0.9.
            page.scaleY = scaleFactor
            
            // Calculate alpha based on offset from center.
            val alphaFactor = 1 - abs(position) * 0.2f
            // Position 0.5 gives 0.9; at ±1 it reaches minAlpha 0.8.
            page.alpha = alphaFactor
        }
    }
}
