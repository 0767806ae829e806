/*
 * Holds a teacher's id, name and onpic, each defaulting to an empty string.
 */
package com.dradatec.hanbook.study.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentTeacher(
    val id:String = "",
    val name:String = "",
    val onpic:String = ""
)
