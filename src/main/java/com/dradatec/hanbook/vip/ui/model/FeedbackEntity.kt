/*
 * Feedback payload holding selected function tags and problem tags, both defaulting empty.
 */
package com.dradatec.hanbook.vip.ui.model

import com.squareup.moshi.JsonClass

import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class FeedbackEntity(
    val func: ArrayList<FuncTag> = arrayListOf(),
    val probs: ArrayList<ProblemTag> = arrayListOf()
)
