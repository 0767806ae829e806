/*
 * Holds one content record that SpeakContentJsonAdapter reads from and writes to JSON; every
 * property has a default, so keys missing from the JSON fall back to empty strings, 0, empty lists
 * or null.
 */
package com.dradatec.hanbook.study.ui.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeakContent(
    val id: String = "",
    val type: Int = 0,
    val name: String = "",
    @Json(name = "chapter_id") val chapterId: String = "",
    val wid: String = "",
    val sid: String = "",
    val pinyin: String = "",
    @Json(name = "tts_pinyin") val ttsPY: String = "",
    val audio: String = "",
    @Json(name = "zh_split") val zhSplit: String = "",
    val trans: String = "",
    val explains: ArrayList<ContentExplain> = ArrayList(),
    val options: ArrayList<ContentOption> = ArrayList(),
    val teacher: ContentTeacher? = null
)
