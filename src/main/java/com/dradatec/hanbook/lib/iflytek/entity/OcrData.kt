/*
 * Holds the list of blocks from a parsed OCR result as a mutable data class.
 */
package com.dradatec.hanbook.lib.iflytek.entity

import java.util.ArrayList

data class OcrData(
    var block: ArrayList<OcrDataBlock>
)
