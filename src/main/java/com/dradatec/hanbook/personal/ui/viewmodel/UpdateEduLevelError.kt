/*
 * Handles an exception from the education-level update flow by clearing loading and publishing the
 * exception's message, or fixed fallback text, as the failure.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse

import kotlinx.coroutines.flow.FlowCollector

class UpdateEduLevelError(
    private val viewModel: UserViewModel
) {
    suspend operator fun invoke(
        it: FlowCollector<HanResponse<Unit>>, e: Throwable
    ) {
        viewModel._loading.value = false
        viewModel._failure.value = e.message ?: "update education level failure"
    }
}
