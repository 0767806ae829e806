/*
 * Holds nine string or int fields that all default to "" or 0, so any may be absent from JSON.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WordEntity(
    val id : String = "",
    val ubid : String = "",
    val aid : String = "",
    val wid : String = "",
    val bid : String = "",
    val state : Int = 0,
    val name : String = "",
    val py : String = "",
    val explains : String = "",
)
