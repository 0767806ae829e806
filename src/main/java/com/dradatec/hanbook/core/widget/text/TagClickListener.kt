/*
 * Callback that receives the TagData of a tapped tag chip.
 */
package com.dradatec.hanbook.core.widget.text

interface TagClickListener {
    fun onSpanClick(tagData: TagData)
}
