/*
 * Serializable stroke lists, medians text and radStrokes integers; every field defaults empty.
 */
package com.dradatec.hanbook.write.ui.model

import kotlinx.serialization.Serializable

@Serializable
data class StrokeDemo(
    //分笔示例
    val strokes: ArrayList<String> = arrayListOf(),
    val medians: String = "",
    val radStrokes:ArrayList<Int> = arrayListOf()
)
