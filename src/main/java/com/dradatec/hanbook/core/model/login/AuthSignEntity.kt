/*
 * Login request body holding a registration code and user ID, with both defaulting to empty
 * strings.
 */
package com.dradatec.hanbook.core.model.login

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthSignEntity(
    val regcode: String = "",
    var userID: String = ""
)
