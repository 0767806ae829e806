/*
 * Tag record of three integers and a name, each defaulting to zero or empty.
 */
package com.dradatec.hanbook.vip.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProblemTag(
        val id: Int = 0,
        val func: Int = 0,
        val name: String = "",
        val req: Int = 0
)
