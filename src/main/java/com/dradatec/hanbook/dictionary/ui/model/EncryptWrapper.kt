package com.dradatec.hanbook.dictionary.ui.model

import com.squareup.moshi.JsonClass

/**
 * Minimal wrapper for endpoints that return envelope data as `{ "encrypt": "..." }`.
 */
@JsonClass(generateAdapter = true)
data class EncryptWrapper(
    val encrypt: String = "",
)
