/*
 * Wraps an OtsDataResult under the single mutable property result.
 */
package com.dradatec.hanbook.lib.iflytek.entity

data class OtsData(
    var result: OtsDataResult
)
