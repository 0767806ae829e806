/*
 * Mutable, serializable holder of a chapter, an int state and TalkHistory entries.
 */
package com.dradatec.hanbook.study.ui.model

import kotlinx.serialization.Serializable

@Serializable
data class RecordTalk(
        var chapter:String = "",
        var state:Int = 0,
        var history:ArrayList<TalkHistory> = arrayListOf()
)
