/*
 * Handles an exception thrown upstream in the word search flow by clearing the shared loading flag
 * on the view model.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.search.ui.model.PageSearch
import com.dradatec.hanbook.search.ui.model.WordEntity
import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultErrorHandler(private val viewModel: SearchViewModel) {

    suspend operator fun invoke(
        collector: FlowCollector<HanResponse<PageSearch<WordEntity>>>,
        e: Throwable
    ) {
        // Nothing is rethrown or emitted here, so after an exception the flow simply completes.
        viewModel._loading.value = false
    }
}
