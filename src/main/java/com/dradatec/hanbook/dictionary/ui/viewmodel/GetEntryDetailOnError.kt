/*
 * Handles an exception from the entry detail flow. It clears the loading flag, resets the current
 * word id and emits nothing, so nothing downstream receives a value for that request.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.dictionary.ui.model.EntryEntity

import kotlinx.coroutines.flow.FlowCollector

internal class GetEntryDetailOnError(private val model: DictViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<HanResponse<EntryEntity>>,
        throwable: Throwable
    ) {
        model._loading.value = false
        // Fall back to the previously shown word id
        model.curWid = model.preWid
    }
}
