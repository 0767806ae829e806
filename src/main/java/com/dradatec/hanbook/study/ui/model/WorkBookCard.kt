/*
 * Models a study card that Moshi decodes from JSON. Every field has a default, so a missing key
 * falls back to it rather than failing decoding. The var fields can be changed in place after
 * decoding.
 */
package com.dradatec.hanbook.study.ui.model

import com.squareup.moshi.JsonClass

import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class WorkBookCard(
    val id: String = "",
    val uid: String = "",
    val aid: String = "",
    val bid: String = "",
    val wid: String = "",
    var state: Int = 0,
    var ascore: Int = 0,
    var wscore: Int = 0,
    var rcor: Int = 0,
    var wcor: Int = 0,
    var ecor: Int = 0,
    val name: String = "",
    val py: String = "",
    val audio: String = "",
    val explain: ArrayList<Explain> = arrayListOf(),
    val writeable: Int = 0,
    var local: LocalStudyData = LocalStudyData(),
    var isFinished: Boolean = false
) {
    @JsonClass(generateAdapter = true)
    data class Explain(
        val na: String = "",
        val exp: String = ""
    )

    /**
     * Kept nested in the card, so it is serialized and restored along with the card through its
     * own generated adapter.
     */
    @JsonClass(generateAdapter = true)
    data class LocalStudyData(
        var pageOption: String = "A",
        var pinyin: Int = 0,
        var explain: Int = 0,
        var word: Int = 1,
        var functionType: Int = -1,
        var bottomShow: Int = -1      //底部展示种类
    )
}
