/*
 * Immutable value with four defaulted fields, read and written through SpeakLearnJsonAdapter.
 */
package com.dradatec.hanbook.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeakLearn(
    val id: String = "",
    val state: Int = 0,
    val days: Int = 0,
    val schedule: Int = 0
)
