package com.dradatec.hanbook.dictionary.ui.model

/**
 * Render model for a single character cell with its pinyin and display flags.
 */
data class CharCell(
    var zh: String = "",
    var pinyin: String = "",
    var groupType: String = "none",
    var compact: Boolean = false,
    var anchorIndex: Int = 0,
    var splitIndex: Int = 0,
    var groupWord: String = "",
    var clickable: Boolean = true,
)
