/*
 * Holds one page of paged results: counters, a generic item list, status choices, and a user-book
 * record. Every property has a default, so JSON missing any key still decodes through the
 * Moshi-generated adapters.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageFlash<T>(val skip: Int = 0,
                        val psize: Int = 0,
                        val total: Int = 0,
                        val list: ArrayList<T> = ArrayList(),
                        val states: ArrayList<StatusEntity> = ArrayList(),
                        val ubook: UserBookEntity = UserBookEntity()) {
  /**
   * selected is a var, so it can be changed after decoding while the other fields stay fixed.
   */
  @JsonClass(generateAdapter = true)
  data class StatusEntity(val value: String = "", val name: String = "", var selected: Int = 0)

  @JsonClass(generateAdapter = true)
  data class UserBookEntity(val id: String = "", val bid: String = "", val aid: String = "",
                            val bname: String = "", val words: Int = 0, val dwords: Int = 0,
                            val cwords: Int = 0, val state: Int = 0)

}
