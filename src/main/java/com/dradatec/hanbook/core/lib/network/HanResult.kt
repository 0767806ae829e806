/*
 * The server reply envelope; a missing JSON field falls back to the default values.
 */
package com.dradatec.hanbook.core.lib.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HanResult<out T>(
    val errmsg: String = "",
    val version: Int = 0,
    val state: Int = 0,
    val res: T?,
)
