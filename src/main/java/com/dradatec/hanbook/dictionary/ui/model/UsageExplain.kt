/*
 * Mutable usage summary with title, intro and an existSentence flag defaulting to false.
 */
package com.dradatec.hanbook.dictionary.ui.model

data class UsageExplain(
    var title:String="",
    var intro:String="",
    var existSentence:Boolean=false
)
