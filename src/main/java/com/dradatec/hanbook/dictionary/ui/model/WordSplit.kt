/*
 * Serializable entry pairing a word with its pinyin and wid; every field defaults to empty.
 */
package com.dradatec.hanbook.dictionary.ui.model

import kotlinx.serialization.Serializable

@Serializable
data class WordSplit(
	val word: String = "",
	val pinyin: String = "",
	val wid: String = ""
)
