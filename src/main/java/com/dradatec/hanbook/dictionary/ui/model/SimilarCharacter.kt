/*
 * Holds one similar-character entry as four strings, each defaulting to empty, usable with both
 * kotlinx.serialization and Moshi.
 */
package com.dradatec.hanbook.dictionary.ui.model

import com.squareup.moshi.JsonClass

import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class SimilarCharacter(
    val wid: String = "",
    val word: String = "",
    val pinyin: String = "",
    val trans: String = ""
){
    companion object{
    }
}
