package com.dradatec.hanbook.core.widget.text

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Taps on a TagSpan or a ClickableSpan go to that span; other touches are left to the view, so a
 * click listener on the TextView still works.
 */
class ClickableMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_DOWN && event.action != MotionEvent.ACTION_UP) return false
        val layout = widget.layout ?: return false
        val x = event.x - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return false
        var offset = layout.getOffsetForHorizontal(line, x)
        // the nearest offset may be the one after the touched character
        if (offset > 0 && x < layout.getPrimaryHorizontal(offset)) offset--
        val tag = buffer.getSpans(offset, offset + 1, TagSpan::class.java).firstOrNull()
        val link = buffer.getSpans(offset, offset + 1, ClickableSpan::class.java).firstOrNull()
        if (tag == null && link == null) return false
        if (event.action == MotionEvent.ACTION_UP) {
            if (tag != null) tag.onClick() else link?.onClick(widget)
        }
        return true
    }

    companion object {
        private val shared by lazy { ClickableMovementMethod() }

        fun getInstance(): ClickableMovementMethod = shared
    }
}
