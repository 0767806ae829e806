/*
 * Models one page of results: skip, psize and total counts, the item list and the user's book
 * record. All properties have defaults, which the generated adapter uses for absent keys.
 */
package com.dradatec.hanbook.study.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkBookPage<T>(
    val skip: Int = 0,
    val psize: Int = 0,
    val total: Int = 0,
    val list: ArrayList<T> = arrayListOf(),
    val ubook: UserBookEntity = UserBookEntity()
){

    /**
     * onpic alone is nullable.
     */
    @JsonClass(generateAdapter = true)
    data class UserBookEntity(
        val id: String = "",
        val bid: String = "",
        val aid: String = "",
        val bname: String = "",
        val words: Int = 0,
        val dwords: Int = 0,
        val cwords: Int = 0,
        val state: Int = 0,
        val onpic: String? = "",
    )
}
