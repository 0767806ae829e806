/*
 * Holds extra word data decoded with kotlinx.serialization, where the JSON keys sheng, yun,
 * radical_pinyin and radical_trans map onto differently named properties.
 */
package com.dradatec.hanbook.dictionary.ui.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON that lacks any key still decodes, leaving that field as an
 * empty string or zero.
 */
@Serializable
data class WordExt(
    @SerialName("sheng")
    val initials: String = "",
    @SerialName("yun")
    val vowel: String = "",
    val tone: Int = 0,
    val trad: String = "",
    val strokes: Int = 0,
    val radical: String = "",
    @SerialName("radical_pinyin")
    val radicalPY: String = "",
    @SerialName("radical_trans")
    val radicalTrans: String = "",
    val struct: String = ""
)
