package com.dradatec.hanbook.core.model

import com.squareup.moshi.JsonClass

/**
 * 学习记录
 */
@JsonClass(generateAdapter = true)
data class StudyHistory(
    val ascore: Int = 0,
    val audio: String = "",
    val eid: String = "",
    val explain: String = "",
    val id: Int = 0,
    val name: String = "",
    val pron: String = "",
    val py: String = "",
    val rtime: String = "",
    val sid: String = "",
    val type: Int = 1,
    val uid: String = "",
    val wid: String = "",
    val wscore: Int = 0,
    val wtime: String = "",
    val strokes: ArrayList<String> = ArrayList(),
    val draw: ArrayList<DrawInfo> = ArrayList(),
)
