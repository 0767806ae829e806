/*
 * Response holder: code and data are required, while message and sid default to empty.
 */
package com.dradatec.hanbook.lib.iflytek.entity

data class OtsEntity(
        var code: Int,
        var message: String = "",
        var sid: String = "",
        var data: OtsData
)
