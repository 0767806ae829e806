/*
 * Catch handler for the radical list flow. It sets loading to false and swallows the exception, so
 * the flow ends without emitting anything.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.search.ui.model.RadicalSearchEntity

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SearchViewModel.RadicalListCatch(
    collector: FlowCollector<HanResponse<RadicalSearchEntity>>,
    e: Throwable
) {
    _loading.value = false
}
