package com.dradatec.hanbook.core.widget.text

/**
 * A `#$汉字$id$#` link of TagTextView: the shown [content], its [id], and its place in the text.
 */
class LinkData {
    var content: String = ""
    var id: String = ""
    var start: Int = 0
    var end: Int = 0
}
