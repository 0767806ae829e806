/*
 * Holds a pinyin search result: a list of items, each a name with its list of content strings.
 */
package com.dradatec.hanbook.search.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinYinSearchEntity (
    val list: ArrayList<PinYinItem> = ArrayList(),
){
    @JsonClass(generateAdapter = true)
    data class PinYinItem(
        val name: String = "",
        val content: ArrayList<String> = ArrayList()
    )
}
