/*
 * Moshi-serializable pair of integer counters, notices and finddict, each defaulting to zero.
 */
package com.dradatec.hanbook.core.appscope.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitialInfo (
    var notices: Int = 0,
    val finddict: Int = 0,
)
