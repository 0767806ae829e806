/*
 * Feeds every touch event the attached RecyclerView intercepts into a gesture detector running
 * SpeakingCardScrollGestureListener. It always returns false, so the pager still handles and
 * scrolls as usual.
 */
package com.dradatec.hanbook.study.ui.view

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

internal class SpeakingCardTouchInterceptor(
    private val pager: ViewPager2,
    private val activity: SpeakingCardActivity
) : RecyclerView.SimpleOnItemTouchListener() {
    val gestureDetector =
        GestureDetector(pager.context, SpeakingCardScrollGestureListener(activity))

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        return false
    }
}
