/*
 * JSON model of four strings plus a tag list, all defaulting to empty when missing.
 */
package com.dradatec.hanbook.home.ui.model

import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class BasicLearn(
    val title: String = "",
    val intro: String = "",
    val onpic: String = "",
    val link: String = "",
    val tags: ArrayList<String> = arrayListOf()
)
