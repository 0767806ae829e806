/*
 * Sets the view model's loading flag when the gender update flow starts, before upstream
 * collection begins.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse

import kotlinx.coroutines.flow.FlowCollector

class UpdateGenderStart(
    private val viewModel: UserViewModel
) {
    suspend operator fun invoke(it: FlowCollector<HanResponse<Unit>>) {
        viewModel._loading.value = true
    }
}
