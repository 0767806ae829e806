/*
 * Mutable serializable record of six fields, each defaulting to an empty string or zero.
 */
package com.dradatec.hanbook.study.ui.model

import kotlinx.serialization.Serializable

/**
 * kotlinx decoding fills any property missing from the input with its default.
 */
@Serializable
data class WordHistory(
    var content_id: String = "",
    var domain: String = "",
    var audio: String = "",
    var ascore: Int = 0,
    var explain_id: String = "",
    var correct: Int = 0
)
