/*
 * Holds a replaceable, mutable list of usage entries that starts empty.
 */
package com.dradatec.hanbook.dictionary.ui.model

data class UsageCover(
    var usageList: ArrayList<UsageData> = arrayListOf()
)
