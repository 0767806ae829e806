/*
 * Pairs an entry's base word data with optional extension data, plus a mutable play status
 * starting at zero.
 */
package com.dradatec.hanbook.dictionary.ui.model

data class EntryHead(
    val base: WordBase,
    val ext: WordExt?,
    var playStatus: Int = 0,
)
