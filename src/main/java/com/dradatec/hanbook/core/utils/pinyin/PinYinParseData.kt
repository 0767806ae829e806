/*
 * Holds one parsed pinyin syllable as an initial, a final, a whole-syllable reading and er forms
 * with converted variants, plus flags and a numeric tone.
 */
package com.dradatec.hanbook.core.utils.pinyin

/**
 * 拼音解析结果
 */
data class PinYinParseData(
    var shengmu: String = "", //声母
    var yunmu: String = "", //韵母
    var yunmu_sub: String = "", //韵母转换
    var zhengti: String = "", //整体认读
    var isZhengti: Boolean = false,
    var er: String = "", //er
    var er_sub: String = "", //er转换
    var isEr: Boolean = false,
    var tone: Int = 0 //音调
) {

    /**
     * Prints every field as labelled text, showing empty fields as well.
     */
    override fun toString(): String {
        return "{声母:$shengmu \n" +
                    "韵母:$yunmu 韵母转换:$yunmu_sub \n" +
                    "是否整体:$isZhengti 整体认读:$zhengti \n" +
                    "是儿话音:$isEr er:$er er转换:$er_sub  \n" +
                    "音调:$tone }"
    }
}
