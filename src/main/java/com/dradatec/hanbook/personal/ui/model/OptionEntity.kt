/*
 * Wraps a list of UserOption values, which starts empty when the list is absent.
 */
package com.dradatec.hanbook.personal.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionEntity(
    val list: ArrayList<UserOption> = ArrayList()
)
