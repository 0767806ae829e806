/*
 * Moshi-serializable pinyin entry; pinyin defaults to empty, type and right default to zero.
 */
package com.dradatec.hanbook.read.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadSingleItem(
    var pinyin: String="",
    var type:Int=0,
    var right:Int=0
)
