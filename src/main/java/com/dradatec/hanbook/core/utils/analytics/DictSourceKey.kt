package com.dradatec.hanbook.core.utils.analytics

object DictSourceKey {

    const val DICT_SOURCE_SEARCH = "1" //手动搜索
    const val DICT_SOURCE_JUMP_SINGLE = "3" // 跳转 单一音释义页
    const val DICT_SOURCE_POLYPHONIC = "4" // 多音字列表页字点击

    const val DICT_SOURCE_RECORD = "9" // 查询历史记录点击

    const val DICT_SOURCE_TRANS_POP = "22" //文章页（语音学习-历史记录）语句翻译：弹窗 单字点击
    const val DICT_SOURCE_SPEAKING_CARD_POP = "23" // 读写练习-语音学习 主动发动：弹窗 词3 汉字点击
    const val DICT_SOURCE_READ_POP = "24" //读写练习-阅读页掉起的弹窗，先从弹出的列表点击查询一次，再点击弹窗 汉字点击
    const val DICT_SOURCE_DICT_POP = "21" //汉字详情页弹出的，相关用语列表，包含同音字、近形字、近义词、反义词、成语
    const val DICT_SOURCE_SPEAKING_CARD = "8" // 语言卡片学习的汉字点击

    const val DICT_SOURCE_HOMONYM = "52" // 同音字字点击
    const val DICT_SOURCE_SHAPE_NEAR = "53" // 近形字汉字点击
    const val DICT_SOURCE_ANTONYM = "54" // 反义字点击
    const val DICT_SOURCE_PROPER_NOUN = "55" // 专有名词点击
    const val DICT_SOURCE_TRANS_SPLIT = "56" // 翻译文本里面的汉字点击
    const val DICT_SOURCE_EXPLAIN_LINK = "57" // 典型词句的文本内容的链接点击 - 文本内容的链接
    const val DICT_SOURCE_COLLECT = "91" // 笔记点击
    const val DICT_SOURCE_INNER_LINK = "92" // 图文里面的内链点击

    //文章页（语音学习-学习页）阅读部分的汉字点击
    const val DICT_SOURCE_WORKBOOK = "7"
    const val DICT_SOURCE_WORD_PHRASE = "51" // 文章页（语句学习-学习页）词组部分的汉字点击
    const val DICT_SOURCE_RADICAL = "61" // 笔顺能力测评 部首 点击
    const val DICT_SOURCE_STRUCTURE = "62" // 笔顺能力测评 结构 点击
    const val DICT_SOURCE_STROKE = "63" // 笔顺能力测评 笔顺名称 点击

}
