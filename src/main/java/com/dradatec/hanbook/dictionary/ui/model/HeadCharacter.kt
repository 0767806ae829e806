/*
 * Mutable record of word, pinyin and wid strings plus an isEnable flag.
 */
package com.dradatec.hanbook.dictionary.ui.model

data class HeadCharacter (
    var word:String = "",
    var pinyin:String = "",
    var wid : String = "",
    var isEnable : Boolean = false
)
