package com.dradatec.hanbook.core.model

import com.squareup.moshi.JsonClass

/**
 * 口语书籍模型
 */
@JsonClass(generateAdapter = true)
data class SpeakBook(
    val aid: String = "",
    val id: String = "",
    val items: Int = 0,
    val words: Int = 0,
    val sentences: Int = 0,
    val name: String = "",
    val intro: String = "",
    val onpic: String = "",
    val update: Int = 0
)
