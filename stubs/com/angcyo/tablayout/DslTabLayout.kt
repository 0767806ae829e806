/*
 * Stand-in for angcyo's DslTabLayout: a row of tab views (its children, laid out side by side) of
 * which one is selected and underlined. Hidden (GONE) children are not tabs, so tab i is the i-th
 * visible child. ViewPager2Delegate links the tabs to a ViewPager2.
 */
package com.angcyo.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val indicator = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorHeight = 2 * resources.displayMetrics.density

    /** Index among the visible children of the selected tab. */
    private var currentItemIndex = -1

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
    }

    internal val tabs: List<View>
        get() = (0 until childCount).map(::getChildAt).filter { it.visibility != View.GONE }

    internal fun setCurrentItem(index: Int) {
        currentItemIndex = index
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        invalidate()
    }

    /** Underlines the selected tab in its text colour. */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab = tabs.getOrNull(currentItemIndex) ?: return
        indicator.color = (tab as? TextView)?.currentTextColor ?: 0xFF000000.toInt()
        canvas.drawRect(tab.left.toFloat(), height - indicatorHeight, tab.right.toFloat(), height.toFloat(), indicator)
    }
}
