/*
 * Holds one Chinese stroke as parsed from JSON by Moshi: names, an intro, two pinyin and audio
 * pairs, a demo value, and nested lists of variants and example characters. Every property has a
 * default, so keys missing from the JSON become empty strings, zero or empty lists.
 */
package com.dradatec.hanbook.guide.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WordStrokeEntity(
    val stroke:String = "",
    val zh_name:String = "",
    val en_name:String = "",
    val intro:String = "",
    val pinyin:String = "",
    val audio:String = "",
    val pinyin2:String = "",
    val audio2:String = "",
    val stroke_demo:String = "",
    val variant:ArrayList<StrokeVariantItem> = arrayListOf(),
    val example:ArrayList<StrokeExampleItem> = arrayListOf()
) {


    /**
     * 笔画变体
     */
    @JsonClass(generateAdapter = true)
    data class StrokeVariantItem(
        val name:String = "",
        val stroke_order:Int = 0,
        val stroke_demo:String = ""
    )

    /**
     * 汉字书写例子
     */
    @JsonClass(generateAdapter = true)
    data class StrokeExampleItem(
        val wid:String = "",
        val word:String = "",
        val pinyin:String = "",
        val trans:String = "",
        val stroke_demo:String = "",
        val stroke_order:Int = 0,
        val name:String = ""
    )
}
