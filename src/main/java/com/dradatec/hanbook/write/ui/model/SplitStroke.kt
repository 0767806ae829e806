/*
 * Mutable pair of an integer status and stroke text, defaulting empty.
 */
package com.dradatec.hanbook.write.ui.model

data class SplitStroke(
    var status: Int = 0,
    var strokeInfo: String = ""
)
