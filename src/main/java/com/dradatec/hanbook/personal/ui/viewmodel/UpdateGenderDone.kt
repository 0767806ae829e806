/*
 * Clears the view model's loading flag when the gender update flow completes, whether normally, by
 * cancellation or by error.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse

import kotlinx.coroutines.flow.FlowCollector

class UpdateGenderDone(
    private val viewModel: UserViewModel
) {
    suspend operator fun invoke(
        it: FlowCollector<HanResponse<Unit>>, e: Throwable?
    ) {
        viewModel._loading.value = false
    }
}
