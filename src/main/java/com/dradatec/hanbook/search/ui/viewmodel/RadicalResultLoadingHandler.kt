/*
 * Runs when the radical lookup flow starts, before any response arrives, and sets the view model's
 * shared loading flag to false.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.search.ui.model.RadicalSearchEntity
import kotlinx.coroutines.flow.FlowCollector

internal class RadicalResultLoadingHandler(private val viewModel: SearchViewModel) {

    suspend operator fun invoke(collector: FlowCollector<HanResponse<RadicalSearchEntity>>) {
        viewModel._loading.value = false
    }
}
