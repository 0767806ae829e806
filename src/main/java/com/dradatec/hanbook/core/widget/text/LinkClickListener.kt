/*
 * Callback that receives the LinkData of a tapped link span.
 */
package com.dradatec.hanbook.core.widget.text

interface LinkClickListener {
    fun onSpanClick(linkData: LinkData)
}
