/*
 * Handles one radical list response inside a LiveData builder. A Failure reports to the shared
 * _failure value, and a Success is stored on the view model and then emitted.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import androidx.lifecycle.LiveDataScope

import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.search.ui.model.RadicalSearchEntity

internal suspend fun SearchViewModel.RadicalListCollector(
    response: HanResponse<RadicalSearchEntity>,
    scope: LiveDataScope<RadicalSearchEntity>
) {
    // A null throwable or message makes the text "failure" the value of _failure.
    when (response) {
        is Failure -> _failure.value = response.throwable?.message ?: "failure"
        is Success -> {
            val value = response.value
            // Stored before emit, so radicalSearch is already current when observers see the
            // emitted value.
            radicalSearch = value
            scope.emit(value)
        }
    }
}
