/*
 * Invoked through onStart before the word search flow produces its first response, and sets the
 * view model's shared loading flag to false.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.search.ui.model.PageSearch
import com.dradatec.hanbook.search.ui.model.WordEntity
import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultLoadingHandler(private val viewModel: SearchViewModel) {

    suspend operator fun invoke(collector: FlowCollector<HanResponse<PageSearch<WordEntity>>>) {
        viewModel._loading.value = false
    }
}
