package com.dradatec.hanbook.study.ui.model

import androidx.room.Entity
import androidx.room.PrimaryKey

//学习历史
@Entity
data class StudyRecord(
    @PrimaryKey(autoGenerate = true) var id :Long =0,
    var bid : String = "",
    var uid : String= "",
    var update : String = "",
    var word : String? = null,
    var talk : String? = null
)
