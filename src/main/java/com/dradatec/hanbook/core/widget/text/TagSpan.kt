package com.dradatec.hanbook.core.widget.text

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * A tag chip drawn as an image; ClickableMovementMethod reports taps on it to [tagClickListener].
 */
class TagSpan(
    drawable: Drawable,
    verticalAlignment: Int,
    val tagData: TagData,
    private val tagClickListener: TagClickListener?
) : ImageSpan(drawable, verticalAlignment) {

    fun onClick() {
        tagClickListener?.onSpanClick(tagData)
    }
}
