/*
 * Handles an exception thrown upstream in the radical lookup flow by setting the shared loading
 * flag to false.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.search.ui.model.RadicalSearchEntity
import kotlinx.coroutines.flow.FlowCollector

internal class RadicalResultErrorHandler(private val viewModel: SearchViewModel) {

    suspend operator fun invoke(
        collector: FlowCollector<HanResponse<RadicalSearchEntity>>,
        e: Throwable
    ) {
        // The exception is neither rethrown nor turned into a value, so the flow completes without
        // emitting anything further.
        viewModel._loading.value = false
    }
}
