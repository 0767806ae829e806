/*
 * Serializable wrapper holding a mutable WordExplain list, which starts empty.
 */
package com.dradatec.hanbook.dictionary.ui.model

import com.dradatec.hanbook.core.model.dict.WordExplain
import kotlinx.serialization.Serializable

@Serializable
data class ExampleEntity(
    val list: ArrayList<WordExplain> = ArrayList()
)
