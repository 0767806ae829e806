package com.dradatec.hanbook.core.widget.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

// 左右透明卡片滑动
class ShadowTransformer : ViewPager2.PageTransformer {

    private val TAG = ShadowTransformer::class.simpleName
    private val MIN_SCALE = 0.85f
    private val MIN_ALPHA = 0.5f

    override fun transformPage(
        page: View,
        position: Float
    ) {
        val pageWidth = page.width
        val pageHeight = page.height

        if (position < -1) { // [-Infinity,-1)
            page.alpha = MIN_ALPHA

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            // 根据缩放后空出的宽高计算水平偏移，使相邻卡片露出一定的边
            var scaleFactor = max(MIN_SCALE, 1 - abs(position))
            // rY is halved and set against rX, so tall pages are pulled sideways less. For
            // example, a 300x400 page at 0.5 scales to 0.85, giving rX 22.5, rY 30 and
            // translationX -7.5.
            var rY = (1 - scaleFactor) * pageHeight / 2
            val rX = (1 - scaleFactor) * pageWidth / 2
            if (position < 0) {
                page.translationX = rX - rY / 2
            } else {
                page.translationX = -rX + rY / 2
            }

            // Scale the page down (between MIN_SCALE and 1)
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor

            // Fade the page relative to its size.
            page.alpha = (MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                    (1 - MIN_SCALE) * (1 - MIN_ALPHA))

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.alpha = MIN_ALPHA
        }
    }
}
