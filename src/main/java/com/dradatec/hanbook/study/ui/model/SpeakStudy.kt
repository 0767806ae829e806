/*
 * Data holder serialized through a Moshi-generated adapter: book and learn are required, while
 * both lists start empty and total, psize and skip start at zero.
 */
package com.dradatec.hanbook.study.ui.model

import com.dradatec.hanbook.core.model.SpeakBook
import com.dradatec.hanbook.core.model.SpeakChapter
import com.dradatec.hanbook.core.model.SpeakLearn
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeakStudy(
    val book: SpeakBook,
    val learn: SpeakLearn,
    val chapters: ArrayList<SpeakChapter> = ArrayList(),
    val list: ArrayList<SpeakContent> = ArrayList(),
    val total: Int = 0,
    val psize: Int = 0,
    val skip: Int = 0,
)
