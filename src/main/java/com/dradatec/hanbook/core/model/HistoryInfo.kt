/*
 * Wraps one StudyHistory, which is required, under the JSON key info.
 */
package com.dradatec.hanbook.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryInfo(
    val info: StudyHistory
)
