/*
 * Lets a row be dragged sideways by scrolling the row view itself between 0 and the width of its
 * last child. onInterceptTouchEvent records the down point and picks the row, then claims the
 * gesture once a move is mostly horizontal and beyond touch slop. onTouchEvent then follows the
 * finger and, on release, animates the row fully open or closed. dispatchTouchEvent closes a row
 * after a tap on its button has been delivered, and rows are reset when detached.
 */
package com.dradatec.hanbook.flash.widget.slide

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * RecyclerView whose rows slide left to show their last child (the delete button) while the slide
 * mode is on. One row at most stays open; a touch elsewhere closes it first.
 */
class SlideRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var slideEnable = true
    /**
     * The row under the last accepted down touch, which is also the row that may be open. Drags
     * and setMode act on it.
     */
    private var row: ViewGroup? = null
    private var downX = 0f
    private var downY = 0f
    /**
     * The previous x during a drag. Each move scrolls the row by the difference from it.
     */
    private var lastX = 0f
    private var dragging = false
    /**
     * The row whose button tap is being let through. It is closed once that gesture ends.
     */
    private var closeOnUp: View? = null

    /** false stops sliding and closes an open row (used while editing). */
    fun setMode(enable: Boolean) {
        slideEnable = enable
        if (!enable) row?.scrollTo(0, 0)
    }

    /**
     * A row with a single child has no button, so the width is 0 and the row cannot open.
     */
    private fun menuWidth(r: ViewGroup) = if (r.childCount > 1) r.getChildAt(r.childCount - 1).width else 0

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (!slideEnable) return super.onInterceptTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                lastX = e.x
                dragging = false
                val touched = findChildViewUnder(e.x, e.y) as? ViewGroup
                val open = row
                // scrollX is nonzero only while the row is partly or fully open.
                if (open != null && open.scrollX != 0) {
                    // A tap on the open row's button goes through; the row closes after it.
                    if (open === touched && e.x >= open.right - menuWidth(open)) {
                        closeOnUp = open
                        return false
                    }
                    // Any other touch animates the open row shut. Returning true keeps this whole
                    // gesture away from the child under the finger.
                    settle(open, 0)
                    return true
                }
                row = touched
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                // Only a mostly horizontal move starts a drag. With a slop of 8, dx 20 px and dy 5
                // px starts one, while dy 30 px leaves the gesture to vertical scrolling.
                if (row != null && abs(dx) > touchSlop && abs(dx) > abs(e.y - downY)) {
                    dragging = true
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        val handled = super.dispatchTouchEvent(e)
        if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
            // The close is posted, so it runs after this event, including the button's own
            // handling of it, has finished.
            closeOnUp?.let { v -> post { v.scrollTo(0, 0) } }
            closeOnUp = null
        }
        return handled
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val r = row
        if (!slideEnable || !dragging || r == null) return super.onTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // lastX - e.x is positive when the finger moves left, which opens the row. The sum
                // is clamped to 0..menuWidth: scrollX 100 plus a 30 px move left gives 130 with a
                // 160 px button.
                r.scrollTo((r.scrollX + (lastX - e.x)).toInt().coerceIn(0, menuWidth(r)), 0)
                lastX = e.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // Snaps open past half the button's width. With a 160 px button, scrollX 81 opens
                // fully and 80 closes.
                settle(r, if (r.scrollX > menuWidth(r) / 2) menuWidth(r) else 0)
            }
        }
        // Every event of a drag is consumed, so the list does not scroll at the same time.
        return true
    }

    private fun settle(r: View, to: Int) {
        // Animates the row's scrollX over 200 ms, starting from where the row is now.
        ObjectAnimator.ofInt(r, "scrollX", r.scrollX, to).setDuration(200).start()
    }

    override fun onChildDetachedFromWindow(child: View) {
        super.onChildDetachedFromWindow(child)
        // A detached row is reset, so a reused view does not show up already open at another
        // position.
        child.scrollTo(0, 0)
    }
}
