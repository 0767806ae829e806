/*
 * Groups lists of topic, ad, book and subject entries; Moshi leaves any missing key as an empty
 * list.
 */
package com.dradatec.hanbook.home.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeEntity(
    val topic: ArrayList<BasicLearn> = arrayListOf(),
    val ad:ArrayList<AdBanner> = arrayListOf(),
    val book:ArrayList<BookEntity> = arrayListOf(),
    val subject:ArrayList<CardSubject> = arrayListOf()
)
