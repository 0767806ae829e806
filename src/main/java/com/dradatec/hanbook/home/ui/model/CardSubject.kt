/*
 * Moshi-readable card record whose five fields default to empty values when absent from JSON.
 */
package com.dradatec.hanbook.home.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardSubject(
    val name: String = "",
    val intro:String = "",
    val onpic:String = "",
    val id:String = "",
    val tags:ArrayList<String> = arrayListOf()
)
