/*
 * Carries synonym and antonym lists plus display state: a visibility bit value, a divider flag and
 * a separate unfold flag for each list.
 */
package com.dradatec.hanbook.dictionary.ui.model

import com.dradatec.hanbook.core.model.dict.SynonymAntonym

data class VDSynAntonymMulti(
    var synonymList: ArrayList<SynonymAntonym> = ArrayList(),
    var antonymList: ArrayList<SynonymAntonym> = ArrayList(),
    var visibleType: Int = 0b0000_0011,
    var setDivider: Boolean = false,
    var synonymUnfold: Boolean = false,
    var antonymUnfold: Boolean = false
)
