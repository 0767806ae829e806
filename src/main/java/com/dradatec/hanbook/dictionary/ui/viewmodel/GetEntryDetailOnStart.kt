/*
 * Sets the view model's loading flag before the entry detail flow emits, and the matching
 * completion handler clears it again.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.dictionary.ui.model.EntryEntity

import kotlinx.coroutines.flow.FlowCollector

internal class GetEntryDetailOnStart(private val model: DictViewModel) {
    suspend operator fun invoke(collector: FlowCollector<HanResponse<EntryEntity>>) {
        model._loading.value = true
    }
}
