/*
 * Routes each gender update response either to the view model's failure value or to the LiveData
 * scope.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import androidx.lifecycle.LiveDataScope

import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success

class UpdateGenderResult(
    private val viewModel: UserViewModel,
    private val scope: LiveDataScope<Unit>
) {
    suspend operator fun invoke(res: HanResponse<Unit>) {
        // A Failure with a null throwable or a null message publishes fixed fallback text.
        if (res is Failure) {
            viewModel._failure.value =
                res.throwable?.message ?: "update gender failure"
        }

        // Only a Success emits, and any other response type is ignored.
        if (res is Success) {
            scope.emit(res.value)
        }
    }
}
