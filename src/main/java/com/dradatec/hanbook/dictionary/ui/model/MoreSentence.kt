package com.dradatec.hanbook.dictionary.ui.model

/**
 * 带设置子句的句子
 */
data class MoreSentence(
    var wid: String = "",
    var word: String = "",
    var index: Int = 0,
    var setDivider: Boolean = false,
)
