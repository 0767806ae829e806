/*
 * Holds a word explanation: three strings plus lists of sentences, synonyms and antonyms, all
 * defaulting to empty so missing JSON fields still decode.
 */
package com.dradatec.hanbook.core.model.dict

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class WordExplain(
    val na: String = "",
    val subject: String = "",
    val exp: String = "",
    val sents: ArrayList<ExplainSentence> = arrayListOf(),
    val synonym: ArrayList<SynonymAntonym> = arrayListOf(),
    val antonym: ArrayList<SynonymAntonym> = arrayListOf()
)
