/*
 * Holds a word's wid, pinyin and text with empty-string defaults, serializable by Moshi and
 * kotlinx.serialization.
 */
package com.dradatec.hanbook.core.model.dict

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class SynonymAntonym(
    var wid: String = "",
    var pinyin: String = "",
    var word: String = ""
)
