/*
 * Pinyin detail model: a name and a list of items holding pinyin, audio and tone strings, all
 * defaulting to empty.
 */
package com.dradatec.hanbook.guide.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WordPinyinEntity(
    var name: String = "",//汉字信息
    var list: ArrayList<WordPinyinItem> = arrayListOf()
) {
    @JsonClass(generateAdapter = true)
    data class WordPinyinItem(
        var pinyin: String = "",
        var audio:String="",
        var tone:String=""
    )
}
