/*
 * Looks up one radical through the repository singleton and feeds the resulting flow of responses
 * into a LiveData scope. Separate handler objects take the start, error and per-response steps.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.search.api.SearchRepository
import com.dradatec.hanbook.search.ui.model.RadicalSearchEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

internal class RadicalResultBlock(private val radical: String, private val viewModel: SearchViewModel) {

    suspend operator fun invoke(scope: LiveDataScope<RadicalSearchEntity>) {
        // onStart runs before the first response. catch does not rethrow, so an upstream exception
        // ends the flow quietly. collectLatest cancels an unfinished collector call once a newer
        // response arrives.
        SearchRepository.getInstance()
            .getRadicalResult(radical)
            .onStart { RadicalResultLoadingHandler(viewModel = viewModel)(this) }
            .catch { e -> RadicalResultErrorHandler(viewModel = viewModel)(this, e) }
            .collectLatest { RadicalResultCollector(viewModel = viewModel, scope = scope)(it) }
    }
}
