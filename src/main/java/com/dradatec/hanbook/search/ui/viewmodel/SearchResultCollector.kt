/*
 * Routes each word search response: a Failure writes a message to the view model's general failure
 * field, and a Success emits its page into the LiveData scope.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.search.ui.model.PageSearch
import com.dradatec.hanbook.search.ui.model.WordEntity

internal class SearchResultCollector(
    private val viewModel: SearchViewModel,
    private val scope: LiveDataScope<PageSearch<WordEntity>>
) {

    suspend operator fun invoke(response: HanResponse<PageSearch<WordEntity>>) {
        // A missing throwable or a null message falls back to the text "failure". A Failure emits
        // nothing, so observers of the scope keep the last page.
        if (response is Failure) viewModel._failure.value = response.throwable?.message ?: "failure"
        if (response is Success) scope.emit(response.value)
    }
}
