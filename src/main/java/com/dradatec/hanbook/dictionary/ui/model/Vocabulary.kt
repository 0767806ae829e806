/*
 * Serializable vocabulary entry; every field has a default, so missing fields decode.
 */
package com.dradatec.hanbook.dictionary.ui.model

import kotlinx.serialization.Serializable

/**
 * Only isLast is mutable and can change after construction.
 */
@Serializable
data class Vocabulary (
    val wid: String = "",
    val word: String = "",
    val level: String = "",
    val trans: String = "",
    var isLast: Boolean = false
)
