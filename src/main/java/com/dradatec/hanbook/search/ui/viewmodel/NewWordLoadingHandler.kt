/*
 * Sets the view model's shared loading flag to false each time it is invoked for a flow of unit
 * results, and emits nothing to the collector.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import kotlinx.coroutines.flow.FlowCollector

internal class NewWordLoadingHandler(private val viewModel: SearchViewModel) {

    suspend operator fun invoke(collector: FlowCollector<HanResponse<HanUnitResult>>) {
        viewModel._loading.value = false
    }
}
