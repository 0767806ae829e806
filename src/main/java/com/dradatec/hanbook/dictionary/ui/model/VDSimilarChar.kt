/*
 * Groups SimilarCharacter entries with a word and its pinyin, all empty by default.
 */
package com.dradatec.hanbook.dictionary.ui.model

data class VDSimilarChar(
    var list: ArrayList<SimilarCharacter> = ArrayList(),
    var word: String = "",
    var pinyin: String = ""
)
