/*
 * Moshi model of an answer option; correct is an Int defaulting to 0, and the strings default to
 * empty.
 */
package com.dradatec.hanbook.study.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentOption(
    val id: String = "",
    val na: String = "",
    val exp: String = "",
    val correct: Int = 0,
)
