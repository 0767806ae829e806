/*
 * Handles one pinyin result response inside a LiveData builder, without storing the value on the
 * view model.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import androidx.lifecycle.LiveDataScope

import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.search.ui.model.PinYinSearchEntity

internal suspend fun SearchViewModel.PinYinResultCollector(
    response: HanResponse<PinYinSearchEntity>,
    scope: LiveDataScope<PinYinSearchEntity>
) {
    // Failures go to _pinyinfailure rather than the _failure used by the list collectors, falling
    // back to "failure" when no message exists. Successes are only emitted.
    when (response) {
        is Failure -> _pinyinfailure.value = response.throwable?.message ?: "failure"
        is Success -> scope.emit(response.value)
    }
}
