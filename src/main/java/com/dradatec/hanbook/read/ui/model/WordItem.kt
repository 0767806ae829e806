package com.dradatec.hanbook.read.ui.model

import com.squareup.moshi.JsonClass

/**
 * hanzi and pinyin are required; isRight defaults to -1.
 */
@JsonClass(generateAdapter = true)
data class WordItem(
    val hanzi: String,
    val pinyin: String,
    var isRight: Int=-1
)
