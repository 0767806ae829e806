/*
 * JSON model of a book entry; learnState is read from "learn_state", and ubid and learnState stay
 * mutable after construction.
 */
package com.dradatec.hanbook.home.ui.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class BookEntity(
    val name: String = "",
    val intro: String = "",
    val words: Int = 0,
    val onpic: String = "",
    val id: String = "",
    val tags: ArrayList<String> = arrayListOf(),

    var ubid: String = "",

    @Json(name = "learn_state")
    var learnState: String = ""
)
