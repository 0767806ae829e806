package com.dradatec.hanbook.core.widget.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView that scrolls itself first: while it has scrolled less than [setThreshold]
 * pixels, an upward scroll of a nested child (a list) moves this view instead, and a downward one
 * moves it back once the child is at its top.
 */
class OuterFirstScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var threshold = 0

    fun setThreshold(threshold: Int) {
        this.threshold = threshold
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val consume = when {
            dy > 0 && scrollY < threshold -> minOf(dy, threshold - scrollY)
            dy < 0 && scrollY > 0 && !target.canScrollVertically(-1) -> maxOf(dy, -scrollY)
            else -> 0
        }
        if (consume != 0) {
            scrollBy(0, consume)
            consumed[1] += consume
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
        }
    }
}
