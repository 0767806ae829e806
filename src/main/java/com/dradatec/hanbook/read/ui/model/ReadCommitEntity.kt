/*
 * Wraps a mutable ArrayList of Syllable, empty by default, for Moshi JSON conversion.
 */
package com.dradatec.hanbook.read.ui.model

import com.dradatec.hanbook.core.model.Syllable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadCommitEntity(
    var syllables: ArrayList<Syllable> = arrayListOf()
)
