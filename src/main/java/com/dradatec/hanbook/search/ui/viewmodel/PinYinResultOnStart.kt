/*
 * Start hook for the pinyin result flow. It runs before the first response is collected and sets
 * the loading flag to false.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.search.ui.model.PinYinSearchEntity

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SearchViewModel.PinYinResultOnStart(
    collector: FlowCollector<HanResponse<PinYinSearchEntity>>
) {
    _loading.value = false
}
