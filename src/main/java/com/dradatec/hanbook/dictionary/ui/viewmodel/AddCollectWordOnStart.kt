/*
 * Sets the loading flag before the upstream add flow starts, without emitting anything to the
 * collector.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse

import kotlinx.coroutines.flow.FlowCollector

internal class AddCollectWordOnStart(
    private val viewModel: DictViewModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<HanResponse<Unit>>
    ) {
        viewModel._loading.value = true
    }
}
