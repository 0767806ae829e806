/*
 * Models a list of ReadItem records parsed by Moshi, where the read-state fields and commitWords
 * are var and can change after parsing.
 */
package com.dradatec.hanbook.read.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadListEntity(
    val list: ArrayList<ReadItem>
) {
    /**
     * Only tts_zh, read_id and commitWords have defaults, so every other field must be supplied.
     */
    @JsonClass(generateAdapter = true)
    data class ReadItem(
        val id: String,
        val type: Int,
        val zh: String,
        val tts_zh: String = "",
        val zh_split: String,
        val pinyin: String,
        val tts_pinyin: String,
        val audio: String,
        var has_read: Int,
        var read_audio: String,
        var read_score: String,
        var read_id: Int = 0,
        var commitWords: ArrayList<WordItem> = arrayListOf()
    )
}
