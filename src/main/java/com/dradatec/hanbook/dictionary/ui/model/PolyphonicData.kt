/*
 * Holds a wid and a pinyin string, serializable with kotlinx.serialization.
 */
package com.dradatec.hanbook.dictionary.ui.model

import kotlinx.serialization.Serializable

@Serializable
data class PolyphonicData(
    val wid: String = "",
    val pinyin: String = ""
)
