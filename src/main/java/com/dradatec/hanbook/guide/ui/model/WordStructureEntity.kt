/*
 * Holds a structure's Chinese and English names, an intro and example words, all defaulting to
 * empty, so absent JSON keys give empty values.
 */
package com.dradatec.hanbook.guide.ui.model

import com.squareup.moshi.JsonClass

/**
 * 统一呈现界面的数据
 */
@JsonClass(generateAdapter = true)
 data class WordStructureEntity(

        val zh_name: String = "",
        val en_name: String = "",
        val intro: String = "",
        val example: ArrayList<WordStructureItem> = arrayListOf()
) {
        @JsonClass(generateAdapter = true)
        data class WordStructureItem(

                val wid: String = "",
                val word: String = "",
                val pinyin: String = "",
                val trans: String = "",
                val img: String = ""
        )
}
