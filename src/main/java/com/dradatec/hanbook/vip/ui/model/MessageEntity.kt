/*
 * Message record whose properties all have defaults, so JSON may omit any of them; only state can
 * change after creation.
 */
package com.dradatec.hanbook.vip.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageEntity(
    val id: String = "",
    val cid: String = "",
    val title: String = "",
    val content: String = "",
    val url: String = "",
    var state: Int = 0,
    val ctime: String = "",
    val icon: String = ""
)
