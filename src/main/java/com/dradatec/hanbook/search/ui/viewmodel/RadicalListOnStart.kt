/*
 * Start hook for the radical list flow. It runs before any response is collected and sets the
 * loading flag to false.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.search.ui.model.RadicalSearchEntity

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SearchViewModel.RadicalListOnStart(
    collector: FlowCollector<HanResponse<RadicalSearchEntity>>
) {
    _loading.value = false
}
