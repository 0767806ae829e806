/*
 * Routes each remove-from-collection response: a Failure becomes a message on _failure, and a
 * Success value is emitted to the LiveData scope.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import androidx.lifecycle.LiveDataScope

import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success

internal class DelCollectWordCollector(
    private val viewModel: DictViewModel,
    private val scope: LiveDataScope<Unit>
) {
    suspend operator fun invoke(
        response: HanResponse<Unit>
    ) {
        // A Failure without a throwable or message gets the fixed fallback text.
        if(response is Failure) {
            viewModel._failure.value = response.throwable?.message
                ?: "word remove from collection failure"
        }
        // Only Success reaches the LiveData, so its observers see nothing after a failed removal.
        if(response is Success) {
            val value = response.value
            scope.emit(value)
        }
    }
}
