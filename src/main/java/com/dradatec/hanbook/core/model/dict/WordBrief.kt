/*
 * Holds a word entry whose properties all have defaults, so a JSON object missing any key can
 * still be read; the JSON key tts_word maps to ttsWord.
 */
package com.dradatec.hanbook.core.model.dict

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WordBrief(
        val wid: String = "",

        val word: String = "",

        @Json(name = "tts_word")
        val ttsWord: String = "",

        val pinyin: String = "",

        val sheng: String = "",

        val yun: String = "",

        val explain: ArrayList<WordExplain> = arrayListOf(),

        val audio: String = "",

        var favorite: Int = 0
)
