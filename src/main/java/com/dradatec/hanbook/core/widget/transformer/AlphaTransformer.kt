package com.dradatec.hanbook.core.widget.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

// 两边透明中台1.0
class AlphaTransformer : ViewPager2.PageTransformer {

	private val MIN_SCALE = 0.9f
	private val MIN_ALPHA = 0.8f
	/**
	 * Pages more than one step away keep 0.9 height and 0.8 alpha. Width is never scaled.
	 */
	override fun transformPage(page: View, position: Float) {
		when {
			position < -1 || position > 1 -> {
				page.apply {
					alpha = MIN_ALPHA
					scaleY = MIN_SCALE
				}
			}
			position <= 1 -> {
				// Modify the default slide transition to shrink the page as well
				val scaleFactor = max(MIN_SCALE, 1 - abs(position))
				val vertMargin = 0.1f //垂直方向Y值
				val vertMargin2 = 0.1f
// Scale the page down (between MIN_SCALE and 1)
				if (position < 0) {
					// Height is 0.9 at ±1 and 0.95 at ±0.5.
					page.scaleY = 1 + (vertMargin2 * position)
				} else {
					page.scaleY = 1 - (vertMargin * position)
				}

// Fade the page relative to its size.
				page.alpha = (MIN_ALPHA +
						(scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA))
			}
		}
	}
}
