package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonClass

/**单词本单词Word实体*/
@JsonClass(generateAdapter = true)
data class BookDetailEntity(
    val id: String = "",
    val bid: String = "",
    val wid: String = "",
    val name: String = "",
    val explains: String = ""
)
