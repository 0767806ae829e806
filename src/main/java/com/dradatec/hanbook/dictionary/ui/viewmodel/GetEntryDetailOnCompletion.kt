/*
 * Clears the view model's loading flag when the entry detail flow ends, whether it finished
 * normally, failed or was cancelled.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.dictionary.ui.model.EntryEntity

import kotlinx.coroutines.flow.FlowCollector

internal class GetEntryDetailOnCompletion(private val model: DictViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<HanResponse<EntryEntity>>,
        throwable: Throwable?
    ) {
        model._loading.value = false
    }
}
