/*
 * Holds one phrase record of five strings and a mutable isLast flag, set up for Moshi and kotlinx
 * serialization.
 */
package com.dradatec.hanbook.dictionary.ui.model

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class RelatePhrase (
    val wid: String = "",
    val word: String = "",
    val pinyin: String = "",
    val trans: String = "",
    val type: String = "",
    var isLast: Boolean = false
)
