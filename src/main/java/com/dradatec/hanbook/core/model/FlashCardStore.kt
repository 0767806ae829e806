/*
 * Holds a list of flash items, each with three strings and a state flag.
 */
package com.dradatec.hanbook.core.model

data class FlashCardStore(
    var books: ArrayList<FlashItem> = ArrayList()
){
    data class FlashItem(
        var ubid: String = "",
        var uwid: String = "",
        var bid: String = "",
        var state: Boolean = false
    )
}
