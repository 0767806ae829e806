/*
 * Checks how TagTextView.setTextAndTags turns its markup into a spanned string. Tags and subjects
 * are placed before the body, each with its own span. A #$text$id$# run keeps only its text. When
 * linkStyle is on, that text gets a LinkClickSpan whose click passes the id to the listener.
 * Without linkStyle, no link span is added.
 */
package com.dradatec.hanbook.core

import android.text.style.ForegroundColorSpan
import android.view.View
import com.dradatec.hanbook.core.widget.text.LinkClickListener
import com.dradatec.hanbook.core.widget.text.LinkClickSpan
import com.dradatec.hanbook.core.widget.text.LinkData
import com.dradatec.hanbook.core.widget.text.TagSpan
import com.dradatec.hanbook.core.widget.text.TagTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TagTextViewTest {

    @Test
    fun tagsSubjectsAndLinksAreLaidOutFromTheMarkup() {
        val view = TagTextView(RuntimeEnvironment.getApplication())
        val clicked = mutableListOf<String>()
        view.setTextAndTags(
            "我#\$你好\$12\$#了", arrayOf("HSK1"), arrayOf("noun"), linkStyle = true,
            linkClickListener = object : LinkClickListener {
                override fun onSpanClick(linkData: LinkData) {
                    clicked.add(linkData.id)
                }
            }
        )
        val text = view.getCurrentSpanStr()!!
        // "HSK1" takes positions 0–4 and "noun" takes 4–8, so the body starts at 8. The #, $ and
        // the id 12 around 你好 are removed.
        assertEquals("HSK1noun我你好了", text.toString())

        val tag = text.getSpans(0, text.length, TagSpan::class.java).single()
        // Only the tag gets a TagSpan, and the span carries the tag text as tagData.content.
        assertEquals(listOf(0, 4, "HSK1"), listOf(text.getSpanStart(tag), text.getSpanEnd(tag), tag.tagData.content))
        val subject = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        // The subject is colored with a ForegroundColorSpan over exactly its four characters.
        assertEquals(listOf(4, 8), listOf(text.getSpanStart(subject), text.getSpanEnd(subject)))

        val link = text.getSpans(0, text.length, LinkClickSpan::class.java).single()
        assertEquals("你好", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        // Any View works as the click argument. The listener receives the link's id, not its shown
        // text.
        link.onClick(View(view.context))
        assertEquals(listOf("12"), clicked)
    }

    @Test
    fun linksStayPlainWithoutTheLinkStyle() {
        val view = TagTextView(RuntimeEnvironment.getApplication())
        // linkStyle is not passed here, and the assertion below expects no link span.
        view.setTextAndTags("看#\$书\$3\$#")
        val text = view.getCurrentSpanStr()!!
        assertEquals("看书", text.toString())
        assertEquals(0, text.getSpans(0, text.length, LinkClickSpan::class.java).size)
    }
}
