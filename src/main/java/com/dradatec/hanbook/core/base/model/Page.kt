/*
 * Holds skip, psize and total counters plus the item list, each defaulting to zero or empty.
 */
package com.dradatec.hanbook.core.base.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Page<T>(
    val skip: Int = 0,
    val psize: Int = 0,
    val total: Int = 0,
    val list: ArrayList<T> = arrayListOf()
)
