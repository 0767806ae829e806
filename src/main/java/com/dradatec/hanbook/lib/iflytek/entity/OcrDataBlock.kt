/*
 * One OCR block, made of a type string and its ordered text lines.
 */
package com.dradatec.hanbook.lib.iflytek.entity

import java.util.ArrayList

data class OcrDataBlock(
    var type: String,
    var line: ArrayList<OcrLine>
)
