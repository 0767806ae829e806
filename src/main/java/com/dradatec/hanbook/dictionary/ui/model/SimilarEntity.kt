/*
 * Wraps a list of similar characters, empty by default, for Moshi JSON conversion.
 */
package com.dradatec.hanbook.dictionary.ui.model

import com.squareup.moshi.JsonClass

import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class SimilarEntity(
    val list: ArrayList<SimilarCharacter> = arrayListOf()
){
}
