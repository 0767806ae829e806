/*
 * Two-string JSON model whose fields fall back to empty strings when absent.
 */
package com.dradatec.hanbook.home.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdBanner(
    val onpic: String = "",
    val link: String = ""
)
