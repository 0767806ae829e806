/*
 * Pairs a wid string with an ascore integer, both defaulted, for Moshi JSON conversion.
 */
package com.dradatec.hanbook.core.appscope.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadScore(
    val wid : String = "",
    val ascore : Int = 0
)
