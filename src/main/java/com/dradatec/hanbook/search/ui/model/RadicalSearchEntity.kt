/*
 * Moshi JSON model: "list" holds items, each pairing a stroke count with strings; every field
 * defaults to empty or zero.
 */
package com.dradatec.hanbook.search.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RadicalSearchEntity(
    val list: ArrayList<RadicalItem> = ArrayList(),
) {
    @JsonClass(generateAdapter = true)
    data class RadicalItem(
        val strokes: Int = 0,
        val content: ArrayList<String> = ArrayList(),
    )
}
