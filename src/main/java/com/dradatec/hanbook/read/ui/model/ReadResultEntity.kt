/*
 * Holds a read result with three strings, an int toneRight and a mutable list of item entries;
 * every property has a default, so JSON may omit any key.
 */
package com.dradatec.hanbook.read.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadResultEntity(
    var py: String = "",
    var tone: String = "",
    var name: String = "",
    var toneRight: Int = 0,
    var readItem: ArrayList<ReadResultItemEntity> = arrayListOf(),
) {
    @JsonClass(generateAdapter = true)
    data class ReadResultItemEntity(
        var py: String = "",
        var tone: String = "",
        var type: String = "",
        var right: Int = 0
    )
}
