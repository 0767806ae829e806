/*
 * Holds one word of a split sentence: its text, word-class tag, whether it sits tight to its
 * neighbour, its position within its group and within the sentence, its entry word and whether it
 * can be clicked.
 */
package com.dradatec.hanbook.search.ui.model

data class SplitWord
(
    var zh: String = "", //中文
    var groupType: String = "none", //词组之类型，noun名词，adj形容词，verb动词，advb副词
    var compact: Boolean = false, //上下两个字是否要紧密挨在一起，词语和词语之间会有空格，如：再 放进去
    var splitIndex: Int = -1, //从组词内部划分，指词语在组词里面的位置
    var anchorIndex: Int = 0, //锚的位置，指词语在当前句子里面的位置
    var entryWord:String = "",
    var canClick:Boolean=true
)
{
    override fun toString(): String {
        return "[SplitWord: zh=$zh groupType=$groupType splitIndex=$splitIndex anchorIndex=$anchorIndex entryWord=${entryWord} compact=$compact" +
                " canClick=$canClick]"
    }
}
