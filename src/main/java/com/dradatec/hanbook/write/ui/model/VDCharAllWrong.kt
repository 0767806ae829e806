/*
 * Holds a required DrawInfo plus strokes, medians text and showDivider, off by default.
 */
package com.dradatec.hanbook.write.ui.model

import com.dradatec.hanbook.core.model.DrawInfo

data class VDCharAllWrong(
    var drawInfo: DrawInfo,
    var strokes: String = "",
    var medians: String = "",
    var showDivider: Boolean = false
)
