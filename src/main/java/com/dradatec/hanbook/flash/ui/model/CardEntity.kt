/*
 * Models a card that Moshi's generated adapters turn into and out of JSON, with nested explanation
 * entries and local study state; every property has a default, so a field missing from the JSON
 * keeps it.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonClass

/**
 * Only the score and correctness counters and local are var, so they can change on a parsed card.
 */
@JsonClass(generateAdapter = true)
data class CardEntity (
    val id: String = "",
    val uid: String = "",
    val aid: String = "",
    val bid: String = "",
    val wid: String = "",
    val state: Int = 0,
    var ascore: Int = 0,
    var wscore: Int = 0,
    var rcor: Int = 0,
    var wcor: Int = 0,
    var ecor: Int = 0,
    val name: String = "",
    val py: String = "",
    val audio: String = "",
    val explain: ArrayList<Explain> = ArrayList(),
    val writeable: Int = 0,
    // 本地额外添加的学习数据，包含了：试题选项, 当前卡片显示的拼音，解释，单词以及简答题是否显示解释
    var local: LocalStudyData = LocalStudyData()
){
    @JsonClass(generateAdapter = true)
    data class Explain(
        val na: String = "",
        val exp: String = ""
    )

    /**
     * Defaults differ by field: pageOption "A", word 1, functionType and bottomShow -1, pinyin and
     * explain 0.
     */
    @JsonClass(generateAdapter = true)
    data class LocalStudyData(
        var pageOption: String = "A",
        var pinyin: Int = 0,
        var explain: Int = 0,
        var word: Int = 1,
        var functionType: Int = -1,
        var bottomShow: Int = -1
    )
}
