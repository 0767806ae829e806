/*
 * Clears the loading flag once the flow ends, whether normally, by cancellation or by an uncaught
 * exception; t is ignored.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse

import kotlinx.coroutines.flow.FlowCollector

internal class AddCollectWordOnCompletion(
    private val viewModel: DictViewModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<HanResponse<Unit>>,
        t: Throwable?
    ) {
        viewModel._loading.value = false
    }
}
