package com.dradatec.hanbook.study.ui.model

//学习历史
data class StudyRecord(
    var id :Long =0,
    var bid : String = "",
    var uid : String= "",
    var update : String = "",
    var word : String? = null,
    var talk : String? = null
)
