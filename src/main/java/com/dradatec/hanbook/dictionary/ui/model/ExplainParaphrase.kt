/*
 * Mutable paraphrase record with three strings, an index and two flags, all defaulted.
 */
package com.dradatec.hanbook.dictionary.ui.model

data class ExplainParaphrase(
    var na: String = "",
    var subject: String = "",
    var exp: String = "",
    var existSentence: Boolean = false,
    var index: Int = 0,
    var isOnlyOne:Boolean = false
)
