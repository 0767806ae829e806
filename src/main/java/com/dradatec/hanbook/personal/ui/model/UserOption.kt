/*
 * Pairs an Int id with a name, both defaulting to 0 or empty.
 */
package com.dradatec.hanbook.personal.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserOption(
  val id: Int = 0,
  val name: String = ""
)
