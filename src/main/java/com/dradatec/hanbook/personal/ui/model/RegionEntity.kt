/*
 * Wraps a list of RegionInfo entries, which is empty when none is given.
 */
package com.dradatec.hanbook.personal.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegionEntity(
  val list: ArrayList<RegionInfo> = arrayListOf()
)
