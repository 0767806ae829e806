/*
 * Holds three RelatePhrase lists (word, idiom and proverb), each empty by default, for Moshi JSON.
 */
package com.dradatec.hanbook.dictionary.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelateEntity(
    val word: ArrayList<RelatePhrase> = arrayListOf(),
    val idiom: ArrayList<RelatePhrase> = arrayListOf(),
    val proverb: ArrayList<RelatePhrase> = arrayListOf(),
)
