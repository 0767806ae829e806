/*
 * An id and name pair, defaulting to 0 and an empty string when absent.
 */
package com.dradatec.hanbook.main.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BasicOption(val id: Int = 0, val name: String = "")
