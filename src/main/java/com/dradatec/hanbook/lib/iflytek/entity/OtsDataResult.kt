/*
 * Holds a translation result: from and to have defaults, so only trans_result is required.
 */
package com.dradatec.hanbook.lib.iflytek.entity

data class OtsDataResult(
    var from: String = "",
    var to: String = "",
    var trans_result: OtsDataTransResult
)
