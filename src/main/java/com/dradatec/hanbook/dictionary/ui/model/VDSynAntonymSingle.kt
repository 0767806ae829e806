/*
 * Has the same fields and defaults as VDSynAntonymMulti: synonym and antonym lists, visibility
 * bits, a divider flag and unfold flags.
 */
package com.dradatec.hanbook.dictionary.ui.model

import com.dradatec.hanbook.core.model.dict.SynonymAntonym

data class VDSynAntonymSingle(
    var synonymList: ArrayList<SynonymAntonym> = ArrayList(),
    var antonymList: ArrayList<SynonymAntonym> = ArrayList(),
    var visibleType: Int = 0b0000_0011,
    var setDivider: Boolean = false,
    var synonymUnfold: Boolean = false,
    var antonymUnfold: Boolean = false
)
