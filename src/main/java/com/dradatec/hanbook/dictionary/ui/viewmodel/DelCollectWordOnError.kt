/*
 * Clears the loading flag when the upstream flow throws; the exception is dropped, and nothing is
 * emitted or written to _failure.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse

import kotlinx.coroutines.flow.FlowCollector

internal class DelCollectWordOnError(
    private val viewModel: DictViewModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<HanResponse<Unit>>,
        t: Throwable
    ) {
        viewModel._loading.value = false
    }
}
