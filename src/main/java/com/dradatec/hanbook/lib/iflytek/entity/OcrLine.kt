/*
 * One OCR text line, with an integer confidence and its word entries.
 */
package com.dradatec.hanbook.lib.iflytek.entity

import java.util.ArrayList

data class OcrLine(
    var confidence: Int,
    var word: ArrayList<OcrLineEntity>
)
