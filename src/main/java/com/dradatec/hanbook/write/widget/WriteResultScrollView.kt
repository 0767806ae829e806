/*
 * A NestedScrollView that, during nested pre-scroll, moves itself toward a set threshold offset
 * before the scrolling child moves: scrolling down, it advances up to the threshold; scrolling up
 * from beyond it, it returns to the threshold, consuming only the distance needed. setThreshold
 * supplies the offset, and with zero only the base behaviour runs.
 */
package com.dradatec.hanbook.write.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.widget.NestedScrollView

class WriteResultScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NestedScrollView(context, attrs, defStyleAttr) {
    private var selfThreshold = 0

    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        super.onNestedPreScroll(target, dx, dy, consumed, type)
        if (selfThreshold == 0) {
            // 没阈值时，该功能失效
            return
        }
        // Example: threshold 300, scrollY 250, dy 80 gives consumedY 50, which is not greater than
        // dy, so the view scrolls 50, reports 50 consumed and the child gets the remaining 30.
        if (dy > 0 && scrollY < selfThreshold) {
            // scroller下滚，尚未到达阈值
            val consumedY = (selfThreshold - scrollY)
            if (consumedY > dy) {
                // 滚动后仍未到达阈值，scroller将dy全部滚掉
                scrollBy(0, dy)
                consumed[1] = dy // 消费了scroller的dy
            } else {
                // 会越过阈值，只滚到阈值
                scrollBy(0, consumedY)
                consumed[1] = consumedY // 消费了scroller的dy
            }
        } else if (dy < 0 && scrollY > selfThreshold) {
            // scroller上拉，当前位于阈值之上
            val consumedY = (selfThreshold - scrollY)
            if (consumedY < dy) {
                // 滚动后仍未到达阈值，scroller将dy全部滚掉
                scrollBy(0, dy)
                consumed[1] = dy // 消费了scroller的dy

            } else {
                // 会越过阈值， 滚回阈值，剩下的留给child
                scrollBy(0, consumedY)
                consumed[1] = consumedY // 消费了scroller的dy

            }
        }

        // 其余情况不消费


    }

    fun setThreshold(selfThreshold: Int) {
        this.selfThreshold = selfThreshold
    }
}
