/*
 * Holds one example sentence that both kotlinx.serialization and Moshi can decode, mapping the
 * JSON keys tts_zh and zh_split onto camelCase properties.
 */
package com.dradatec.hanbook.core.model.dict

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON that lacks any key still decodes, and the var fields can
 * be changed after decoding.
 */
@Serializable
@JsonClass(generateAdapter = true)
data class ExplainSentence(
    val id: String = "",
    val zh: String = "",
    @Json(name = "tts_zh")
    @SerialName("tts_zh")
    val ttsZh: String="",
    val trans:String="",
    @Json(name = "zh_split")
    @SerialName("zh_split")
    val zhSplit: String="",
    val pinyin: String = "",
    val audio: String = "",
    var setDivider: Boolean = false,
    var highBottom: Boolean = false,
    var visibleType:Int = 3,
    var word: String = "",
    var playStatus:Int=0,
)
