/*
 * Function tag with a numeric id and display name, both defaulted.
 */
package com.dradatec.hanbook.vip.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FuncTag(
  val id: Int = 0,
  val name: String = ""
)
