/*
 * Routes one occupation update response: a Failure reports an error message through _failure, and
 * a Success emits its Unit value into the LiveData scope.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import androidx.lifecycle.LiveDataScope

import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success

internal suspend fun UserViewModel.collectOccupationResponse(
    scope: LiveDataScope<Unit>,
    response: HanResponse<Unit>,
) {
    if (response is Failure) {
        // Falls back to fixed text when there is no throwable or it has no message.
        _failure.value = response.throwable?.message ?: "update occupation failure"
    }
    if (response is Success) {
        scope.emit(response.value)
    }
}
