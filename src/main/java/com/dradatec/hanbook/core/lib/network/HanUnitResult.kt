/*
 * Holds the same status envelope as HanResult, with no payload.
 */
package com.dradatec.hanbook.core.lib.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HanUnitResult(
    val errmsg: String = "",
    val version: Int = 0,
    val state: Int = 0
)
