/*
 * Holds a nullable book, a nullable learn and a list of chapters that defaults to empty, and asks
 * Moshi to generate its JSON adapter.
 */
package com.dradatec.hanbook.flash.ui.model

import com.dradatec.hanbook.core.model.SpeakBook
import com.dradatec.hanbook.core.model.SpeakChapter
import com.dradatec.hanbook.core.model.SpeakLearn
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class SpeakingGuideEntity (
    val book: SpeakBook?,
    val learn: SpeakLearn?,
    val chapters:ArrayList<SpeakChapter> = ArrayList()
) {
}
