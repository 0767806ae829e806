/*
 * Holds an OCR result as one string, empty unless given.
 */
package com.dradatec.hanbook.core.appscope.model

data class OcrResult(
    val resultStr : String = ""
)
