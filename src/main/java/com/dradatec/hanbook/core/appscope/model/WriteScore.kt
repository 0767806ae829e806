/*
 * Pairs a string wid with an integer wscore, defaulting to an empty string and zero.
 */
package com.dradatec.hanbook.core.appscope.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WriteScore(
    val wid: String="",
    val wscore: Int=0
)
