/*
 * Holds the same mutable drawing fields as VDCharContent, plus an error count and a flag for
 * showing a divider.
 */
package com.dradatec.hanbook.write.ui.model

import com.dradatec.hanbook.core.model.DrawInfo

data class VDCharHead(
    var drawInfo: DrawInfo,
    var strokes: String = "",
    var medians: String = "",
    var strokeIndex: Int = 0,
    var errorSize: Int = 0,
    var showDivider: Boolean = false
)
