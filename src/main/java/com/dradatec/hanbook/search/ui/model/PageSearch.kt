/*
 * Holds one page of search results: query id, offset, page size, total count and the page's items.
 */
package com.dradatec.hanbook.search.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageSearch<T>(
    val qid: String = "",
    val skip: Int = 0,
    val psize: Int = 0,
    val total: Int = 0,
    val list: ArrayList<T> = ArrayList()
)
