package com.dradatec.hanbook.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 口语章节模型
 */
@JsonClass(generateAdapter = true)
data class SpeakChapter(
    val id: String = "",
    val name: String = "",
    val type: Int = 0,
    val intro: String = "",
    val items: Int = 0,
    @Json(name = "learn_state") var learnState: Int = 0,
    @Json(name = "learn_id") val learnId: String = "",
    @Json(name = "learn_items") val learnItems: Int = 0,
    @Json(name = "learn_schedule") val learnSchedule: Int = 0
)
