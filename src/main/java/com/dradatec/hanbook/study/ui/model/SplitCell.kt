/*
 * Mutable data holder whose properties all default: empty strings, groupType "none", clickable
 * true, compact false, anchorIndex and splitIndex zero.
 */
package com.dradatec.hanbook.study.ui.model

data class SplitCell(
    var zh: String = "",
    var pinyin: String = "",
    var groupType: String = "none",
    var compact: Boolean = false,
    var anchorIndex: Int = 0,
    var splitIndex: Int = 0,
    var groupWord: String = "",
    var clickable: Boolean = true,
    var evaType: String = "",
)
