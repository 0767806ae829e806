/*
 * Mutable holder pairing two nullable string ids, bid and wid, defaulting empty.
 */
package com.dradatec.hanbook.core.appscope.model

data class FlashCardInfo (
    var bid: String? = "" ,
    var wid: String? = "" ,
)
