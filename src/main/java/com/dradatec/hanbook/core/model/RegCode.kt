/*
 * Holds one code string, which is empty when the JSON lacks it.
 */
package com.dradatec.hanbook.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegCode(
    val code : String = ""
)
