/*
 * Runs one add-to-collection request for word id wid and passes each response to a LiveData
 * builder scope, raising the loading flag on start and clearing it on error and completion.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import androidx.lifecycle.LiveDataScope

import com.dradatec.hanbook.core.api.CommonRepository

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class AddCollectWordBlock(
    private val wid: String,
    private val viewModel: DictViewModel
) {
    suspend operator fun invoke(
        scope: LiveDataScope<Unit>
    ) {
        // catch sits before onCompletion, so an upstream exception stops there and onCompletion
        // then receives a null cause.
        val flow = CommonRepository.instance.addCollectWord(wid)
            .onStart(AddCollectWordOnStart(viewModel)::invoke)
            .catch(AddCollectWordOnError(viewModel)::invoke)
            .onCompletion(AddCollectWordOnCompletion(viewModel)::invoke)
        // collectLatest cancels handling of an earlier response when a newer one arrives.
        flow.collectLatest(AddCollectWordCollector(viewModel, scope)::invoke)
    }
}
