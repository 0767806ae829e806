/*
 * Fetches one page of word search results from the repository by qid, word, psize and skip. It
 * pipes the responses into a LiveData scope of PageSearch values, with handler objects for start,
 * error and each response.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.search.api.SearchRepository
import com.dradatec.hanbook.search.ui.model.PageSearch
import com.dradatec.hanbook.search.ui.model.WordEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

internal class SearchResultBlock(
    private val qid: String,
    private val word: String,
    private val psize: Int,
    private val skip: Int,
    private val viewModel: SearchViewModel
) {

    suspend operator fun invoke(scope: LiveDataScope<PageSearch<WordEntity>>) {
        // onStart fires the loading handler before anything is collected. catch absorbs upstream
        // exceptions without rethrowing. collectLatest gives each response to a fresh collector
        // and cancels one still running.
        SearchRepository.getInstance()
            .getSearchResult(qid, word, psize, skip)
            .onStart { SearchResultLoadingHandler(viewModel)(this) }
            .catch { e -> SearchResultErrorHandler(viewModel)(this, e) }
            .collectLatest { SearchResultCollector(viewModel, scope)(it) }
    }
}
