package com.dradatec.hanbook.lib.iflytek.entity

/**
 * One recognised word of an OCR line; content is its text.
 */
data class OcrLineEntity(
    var content: String
)
