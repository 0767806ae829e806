package com.dradatec.hanbook.core.widget.text

/**
 * A tag chip of TagTextView: its [index] among the tags, its text, and its size and x offset in pixels.
 */
class TagData(
    val index: Int,
    val content: String,
    val width: Int,
    val height: Int,
    val left: Int
)
