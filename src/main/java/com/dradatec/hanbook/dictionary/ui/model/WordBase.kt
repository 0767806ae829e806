/*
 * Holds one dictionary word entry decoded with kotlinx.serialization, where SerialName maps
 * snake_case keys to these properties; since every property has a default, keys missing from the
 * input fall back to zero, empty strings or empty lists.
 */
package com.dradatec.hanbook.dictionary.ui.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only favorite and playStatus are var, so they can be changed on a decoded instance.
 */
@Serializable
data class WordBase(
    @SerialName("word_style")
    val wordStyle: Int = 0,
    val wid: String = "",
    val word: String = "",
    @SerialName("tts_word")
    val ttsWord: String = "",
    val pinyin: String = "",
    val audio: String = "",
    @SerialName("word_tag")
    val wordTag: ArrayList<LevelTag> = arrayListOf(),
    val level: String = "",
    @SerialName("pinyins")
    val pinyinList: ArrayList<PolyphonicData> = arrayListOf(),
    @SerialName("np_split")
    val npSplit: ArrayList<WordSplit> = arrayListOf(),
    @SerialName("has_usage")
    val hasUsage: Int = 0,
    var favorite: Int = 0,
    val writeable: Int = 0,
    var playStatus: Int = 0,
)
