/*
 * Models a JSON object with four scalar fields and a list of AsrWords, each holding a list of
 * AsrWord entries of an Int and a String.
 */
package com.dradatec.hanbook.lib.iflytek.asr

import com.squareup.moshi.JsonClass

/**
 * The outer class gives every property a default, so any of its fields may be missing from the
 * JSON; the nested classes have none, so their generated adapters require every field.
 */
@JsonClass(generateAdapter = true)
data class AsrEntity (
        val sn: Int = 0,
        val ls: Boolean = false,
        val bg: Int = 0,
        val ed: Int = 0,
        var ws: ArrayList<AsrWords> = ArrayList()
) {
    @JsonClass(generateAdapter = true)
    data class AsrWords (
            val bg: Int,
            var cw: ArrayList<AsrWord>
    )

    @JsonClass(generateAdapter = true)
    data class AsrWord (
            val sc: Int,
            var w: String
    )
}
