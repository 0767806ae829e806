/*
 * Moshi model of an explained item; each of the four string fields falls back to an empty string
 * when it is absent from the JSON.
 */
package com.dradatec.hanbook.study.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentExplain(
    val id: String = "",
    val na: String = "", // 名称
    val subject: String = "",
    val exp: String = ""
)
