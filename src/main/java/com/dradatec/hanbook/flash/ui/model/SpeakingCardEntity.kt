/*
 * Moshi-parsed models for a paged response holding counts, an optional title and learning summary,
 * a list of albums and a list of topics; the nested classes are only ever built inside this
 * response.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonClass

/**
 * With generated adapters, a field absent from the JSON keeps the default shown here.
 */
@JsonClass(generateAdapter = true)
data class SpeakingCardEntity(
    val total: Int = 0,
    val skip: Int =  0,
    val psize: Int =  0,
    val title: String? = "",
    val learning: Learning? = null,
    val albums: ArrayList<Album> = arrayListOf(),
    val list: ArrayList<Topic> = ArrayList(),

){

    @JsonClass(generateAdapter = true)
    data class Learning(
        val id: String = "",
        val name: String = "",
        val onpic: String = "",
        val intro: String = "",
        val items: Int =  0,
        val learn_id: String = "",
        val learn_items: Int =  0,
        val learn_state: Int = 0,
        val learn_schedule: Int =  0,
    )

    /**
     * selected is the only var in these models, so it can change after parsing.
     */
    @JsonClass(generateAdapter = true)
    data class Album(
        val id: Int = 0,
        val name: String = "",
        var selected: Int =  0
    )

    /**
     * Topic carries learn_id, learn_items and learn_schedule like Learning, but its id is an Int.
     */
    @JsonClass(generateAdapter = true)
    data class Topic(
        val id: Int = 0,
        val items: Int =  0,
        val name: String = "",
        val onpic: String = "",
        val type: Int =  0,
        val learn_id: String = "",
        val learn_items: Int =  0,
        val learn_schedule: Int =  0
    )


}
