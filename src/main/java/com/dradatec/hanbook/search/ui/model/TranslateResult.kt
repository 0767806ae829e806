/*
 * Holds a translation result: a type code, pinyin, translated text, split Chinese text and a
 * vocabulary list. Moshi generates adapters for it and for the nested Translate.
 */
package com.dradatec.hanbook.search.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TranslateResult(
    val type: Int = 0,
    val pinyin: String = "",
    val trans: String = "",
    val zh_split: String = "",
    val vocabulary: ArrayList<Translate> = arrayListOf()
)
{
    @JsonClass(generateAdapter = true)
    data class Translate(
    var wid: String = "",
    val word: String = "",
    val level: String = "",
    val trans: String = ""
)
}
