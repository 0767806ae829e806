/*
 * Holds mutable drawing data: a DrawInfo, stroke and median strings, and a stroke index.
 */
package com.dradatec.hanbook.write.ui.model

import com.dradatec.hanbook.core.model.DrawInfo

data class VDCharContent(
    var drawInfo: DrawInfo,
    var strokes: String = "",
    var medians: String = "",
    var strokeIndex: Int = 0
)
