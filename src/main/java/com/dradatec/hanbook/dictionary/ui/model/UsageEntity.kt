/*
 * Serializable wrapper for a list of usage entries, empty when absent.
 */
package com.dradatec.hanbook.dictionary.ui.model

import kotlinx.serialization.Serializable

@Serializable
data class UsageEntity(
    val list: ArrayList<UsageData> = arrayListOf(),

    )
