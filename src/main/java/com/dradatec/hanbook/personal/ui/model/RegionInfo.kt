/*
 * A region record of two Ints and three Strings, all defaulting to 0 or empty, with the strings
 * mapped to lower-case JSON keys.
 */
package com.dradatec.hanbook.personal.ui.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegionInfo(
  val id: Int = 0,
  val pid: Int = 0,
  @Json(name = "enname")
  val enName: String = "",
  @Json(name = "cnname")
  val cnName: String = "",
  @Json(name = "isocode") val isoCode: String = ""
)
