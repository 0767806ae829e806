/*
 * Pairs a string id with an integer readId, and neither has a default.
 */
package com.dradatec.hanbook.core.appscope.model

data class UpdateReadId(
    val id : String,
    val readId : Int
)
