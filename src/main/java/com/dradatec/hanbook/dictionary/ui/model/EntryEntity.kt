package com.dradatec.hanbook.dictionary.ui.model

import com.dradatec.hanbook.core.model.dict.WordExplain
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 整个实体类
@Serializable
data class EntryEntity(
    val base: WordBase,
    @SerialName("word_ext")
    val wordExt: WordExt? = null,
    val explain: ArrayList<WordExplain> = arrayListOf(),
    @SerialName("relate_word_full")
    val relateWord: ArrayList<RelatePhrase> = arrayListOf(),
    @SerialName("similar_char")
    val similarChar: ArrayList<SimilarCharacter> = arrayListOf(),
    @SerialName("similar_pron")
    val homophone: ArrayList<SimilarCharacter> = arrayListOf(),
    @SerialName("word_similar_pron")
    val samePronounce: ArrayList<SimilarCharacter> = arrayListOf(),
    val vocabulary: ArrayList<Vocabulary> = arrayListOf(),
)
