/*
 * Wraps the view model's start-of-update loading step as a callable object that passes the flow
 * collector straight to it.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import kotlinx.coroutines.flow.FlowCollector

class UpdateEduLevelStart(
    private val viewModel: UserViewModel
) {
    suspend operator fun invoke(it: FlowCollector<HanResponse<Unit>>) {
        viewModel.startEduLevelUpdateLoading(it)
    }
}
