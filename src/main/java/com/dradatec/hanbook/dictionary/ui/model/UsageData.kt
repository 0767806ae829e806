/*
 * Serializable usage entry with a title, intro and example sentences; every field has an empty
 * default, so absent fields decode as empty.
 */
package com.dradatec.hanbook.dictionary.ui.model

import com.dradatec.hanbook.core.model.dict.ExplainSentence
import kotlinx.serialization.Serializable

@Serializable
data class UsageData(
    val title: String = "",
    val intro: String = "",
    val sents: ArrayList<ExplainSentence> = arrayListOf(),
)
