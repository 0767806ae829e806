/*
 * A LinearLayoutManager whose vertical scrolling can be turned off at runtime. setScrollEnable
 * sets a flag that canScrollVertically combines with the superclass answer.
 */
package com.dradatec.hanbook.core.widget.recyclerview

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 用于控制垂直滚动能去的LinearLayoutManager
 */
class ScrollControlManager @JvmOverloads constructor(context: Context, orientation: Int = VERTICAL, reverseLayout: Boolean = false) : LinearLayoutManager(context, orientation, reverseLayout) {
    /**
     * Starts true, so scrolling behaves normally until disabled.
     */
    private var scrollEnable : Boolean = true

    fun setScrollEnable(scrollEnable: Boolean) {
        this.scrollEnable = scrollEnable
    }

    // scrollEnable为false时禁止垂直滚动
    override fun canScrollVertically() = scrollEnable and super.canScrollVertically()
}
