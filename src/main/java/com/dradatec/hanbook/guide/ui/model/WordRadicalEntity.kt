/*
 * Describes one radical as read from JSON by Moshi: its stroke count, names, pinyin, audio and
 * stroke-demo strings, and a list of example words. The defaults let missing keys become zero,
 * empty strings or an empty list.
 */
package com.dradatec.hanbook.guide.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WordRadicalEntity(
    val id: Int = 0,
    val radical: String = "",
    val strokes: Int = 0,
    val zh_name: String = "",
    val en_name: String = "",
    val pinyin: String = "",
    val audio: String = "",
    val stroke_demo: String = "",
    val example: ArrayList<WordRadicalItem> = arrayListOf()
) {
    @JsonClass(generateAdapter = true)
    data class WordRadicalItem(
        val wid: String = "",
        val word: String = "",
        val pinyin: String = "",
        val trans: String = "",
        val structure: String = "",
        val stroke_demo: String = ""
    )
}
