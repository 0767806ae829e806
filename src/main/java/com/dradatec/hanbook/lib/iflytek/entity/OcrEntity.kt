/*
 * Wraps an OCR response: code, desc and sid strings around an OcrData payload.
 */
package com.dradatec.hanbook.lib.iflytek.entity

data class OcrEntity(
    var code: String,
    var desc: String,
    var sid: String,
    var data: OcrData
)
