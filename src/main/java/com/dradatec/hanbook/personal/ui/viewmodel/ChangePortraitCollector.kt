/*
 * Turns each portrait upload response into UI state: failures go to the model's failure value, and
 * successes are emitted into the live data scope.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success

internal class ChangePortraitCollector(
    private val model: UserViewModel,
    private val scope: LiveDataScope<Unit>
) {

    @Suppress("DuplicatedCode")
    suspend operator fun invoke(response: HanResponse<Unit>) {
        if (response is Failure) {
            // Uses a fixed message when there is no throwable or when the throwable has no
            // message.
            model._failure.value =
                response.throwable?.message ?: "upload portrait failure"
        }

        if (response is Success) {
            scope.emit(response.value)
        }
    }
}
