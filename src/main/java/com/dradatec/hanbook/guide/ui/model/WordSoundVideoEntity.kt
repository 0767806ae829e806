/*
 * Five string fields read from JSON, each with a default used when its key is absent.
 */
package com.dradatec.hanbook.guide.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WordSoundVideoEntity(
    val pinyin: String = "",
    val audio: String = "",
    val onpic: String = "",
    val video: String = "",
    val vsize: String = "0",
)
