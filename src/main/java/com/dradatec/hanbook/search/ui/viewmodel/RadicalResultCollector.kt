/*
 * Routes each radical lookup response: a Failure sets the view model's radical failure message,
 * and a Success has its value emitted into the LiveData scope.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.search.ui.model.RadicalSearchEntity

internal class RadicalResultCollector(
    private val viewModel: SearchViewModel,
    private val scope: LiveDataScope<RadicalSearchEntity>
) {

    suspend operator fun invoke(response: HanResponse<RadicalSearchEntity>) {
        // A Failure with no throwable, or with a throwable that has no message, still stores the
        // text "failure", so the stored value is never null.
        if (response is Failure) viewModel._radicalFailure.value =
            response.throwable?.message ?: "failure"

        if (response is Success) scope.emit(response.value)
    }
}
