/*
 * Holds a dst and src string pair, each defaulting to empty.
 */
package com.dradatec.hanbook.lib.iflytek.entity

data class OtsDataTransResult(

        var dst: String = "",
        var src: String = ""
)
