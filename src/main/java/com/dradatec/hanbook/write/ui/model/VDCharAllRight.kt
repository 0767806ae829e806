/*
 * Needs a DrawInfo; strokes and medians default empty, showDivider defaults false.
 */
package com.dradatec.hanbook.write.ui.model

import com.dradatec.hanbook.core.model.DrawInfo

data class VDCharAllRight(
    var drawInfo: DrawInfo,
    var strokes: String = "",
    var medians: String = "",
    var showDivider: Boolean = false
)
