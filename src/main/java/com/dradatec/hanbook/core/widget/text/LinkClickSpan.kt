/*
 * Colours a link without an underline and forwards each tap, with its LinkData, to the listener.
 */
package com.dradatec.hanbook.core.widget.text

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A link in [color] that reports taps to [listener].
 */
class LinkClickSpan(
    private val color: Int,
    private val linkData: LinkData,
    private val listener: LinkClickListener
) : ClickableSpan() {

    /**
     * The tapped view is ignored, and only linkData reaches the listener.
     */
    override fun onClick(widget: View) {
        listener.onSpanClick(linkData)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
