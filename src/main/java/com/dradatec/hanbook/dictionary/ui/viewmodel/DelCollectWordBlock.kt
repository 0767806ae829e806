/*
 * Deletes a collected word by its id: the repository's delete flow gets start, error and
 * completion handlers and a collector, all built on the shared view model, and the collector can
 * also emit into the caller's LiveData scope.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import androidx.lifecycle.LiveDataScope

import com.dradatec.hanbook.core.api.CommonRepository

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class DelCollectWordBlock(
    private val wid: String,
    private val model: DictViewModel
) {
    suspend operator fun invoke(liveDataScope: LiveDataScope<Unit>) {
        val flow = CommonRepository.getInstance().delCollectWord(wid)
        // With collectLatest, handling of an earlier value is cancelled if a newer one arrives
        // before it finishes.
        flow.onStart(DelCollectWordOnStart(model)::invoke)
            .catch(DelCollectWordOnError(model)::invoke)
            .onCompletion(DelCollectWordOnCompletion(model)::invoke)
            .collectLatest(DelCollectWordCollector(model, liveDataScope)::invoke)
    }
}
