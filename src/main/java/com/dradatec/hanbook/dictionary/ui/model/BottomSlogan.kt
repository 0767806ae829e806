/*
 * Mutable holder for a single text value, empty by default.
 */
package com.dradatec.hanbook.dictionary.ui.model

data class BottomSlogan(
    var content: String = ""
)
