/*
 * Stand-in for angcyo's DslTabLayout ViewPager2 link: a tap on tab i shows page i, and every page
 * change selects its tab. Without forceSmoothScroll, only moves to a neighbouring page scroll.
 */
package com.angcyo.tablayout.delegate2

import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout
import kotlin.math.abs

class ViewPager2Delegate private constructor(
    private val viewPager: ViewPager2,
    private val dslTabLayout: DslTabLayout?,
    private val forceSmoothScroll: Boolean?,
) : ViewPager2.OnPageChangeCallback() {

    init {
        dslTabLayout?.tabs?.forEachIndexed { index, tab ->
            tab.setOnClickListener {
                viewPager.setCurrentItem(index, forceSmoothScroll ?: (abs(index - viewPager.currentItem) <= 1))
            }
        }
        viewPager.registerOnPageChangeCallback(this)
        dslTabLayout?.setCurrentItem(viewPager.currentItem)
    }

    override fun onPageSelected(position: Int) {
        dslTabLayout?.setCurrentItem(position)
    }

    companion object {
        fun install(viewPager: ViewPager2, dslTabLayout: DslTabLayout?, forceSmoothScroll: Boolean? = null): ViewPager2Delegate =
            ViewPager2Delegate(viewPager, dslTabLayout, forceSmoothScroll)
    }
}
