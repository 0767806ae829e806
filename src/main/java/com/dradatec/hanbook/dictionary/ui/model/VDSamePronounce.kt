/*
 * Holds a mutable list of SimilarCharacter entries, empty by default.
 */
package com.dradatec.hanbook.dictionary.ui.model

data class VDSamePronounce(
    var list: ArrayList<SimilarCharacter> = ArrayList()
)
