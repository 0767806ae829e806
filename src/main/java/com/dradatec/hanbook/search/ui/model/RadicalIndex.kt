/*
 * Holds a name, a mutable index and a selection flag, all defaulted.
 */
package com.dradatec.hanbook.search.ui.model

data class RadicalIndex(
    val name: String = "",
    var index: Int = 0,
    var select: Boolean = false
)
