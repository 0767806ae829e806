/*
 * Holds three BasicOption lists; a key missing from the JSON leaves its list empty.
 */
package com.dradatec.hanbook.main.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BasicInfoEntity(
    val edulevel: ArrayList<BasicOption> = arrayListOf(),
    val purpose: ArrayList<BasicOption> = arrayListOf(),
    val occup: ArrayList<BasicOption> = arrayListOf(),
)
