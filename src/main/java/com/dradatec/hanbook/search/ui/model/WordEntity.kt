/*
 * Holds one word record whose four string fields all default to empty.
 */
package com.dradatec.hanbook.search.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WordEntity(
    var wid: String = "",
    var word: String = "",
    var pinyin: String = "",
    var explain: String = ""
)
