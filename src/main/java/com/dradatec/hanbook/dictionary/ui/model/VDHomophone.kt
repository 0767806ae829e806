/*
 * Mutable holder for a replaceable list of SimilarCharacter entries, starting empty.
 */
package com.dradatec.hanbook.dictionary.ui.model

data class VDHomophone(
    var list: ArrayList<SimilarCharacter> = arrayListOf()
)
