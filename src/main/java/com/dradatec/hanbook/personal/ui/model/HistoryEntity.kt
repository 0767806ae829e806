/*
 * Holds one history record read from JSON; ascore, rtime, wid, wscore and wtime default when
 * absent, while the other seven fields are required.
 */
package com.dradatec.hanbook.personal.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryEntity(
    val ascore: Int = 0,
    val explains: String,
    val id: Int,
    val name: String,
    val py: String,
    val rtime: String = "",
    val sid: String,
    val type: String,
    val uniqueid: String,
    val wid: Int =0,
    val wscore: Int =0,
    val wtime: String = ""
)
