/*
 * Holds kotlinx-serializable study data; every field has a default, so decoding accepts input that
 * omits any of them.
 */
package com.dradatec.hanbook.study.ui.model

import kotlinx.serialization.Serializable

@Serializable
data class RecordWord(
    var chapter: String ="",
    var type: String = "",
    var queue: ArrayList<String> = arrayListOf(),
    var state: Int = 0,
    var history: ArrayList<WordHistory> = arrayListOf()
) {
}
