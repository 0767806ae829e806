package com.dradatec.hanbook.write.ui.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * write: 写字内容
 * [wid] 写字ID
 * [word] 字
 * [pinyin] 拼音
 * [hasWrite] 是否写过
 * [writeScore] 写字分数
 * [writeId] 写字记录ID
 * [list]笔画数据
 */
@JsonClass(generateAdapter = true)
data class WriteEntity(
    val wid: String = "",
    val word: String = "",
    val pinyin: String = "",
    @Json(name = "has_write") val hasWrite: Int = 0,
    @Json(name = "write_score") val writeScore: Int = 0,
    @Json(name = "write_id") val writeId: Int = 0,
    val list: ArrayList<WriteStroke> = arrayListOf()
)
