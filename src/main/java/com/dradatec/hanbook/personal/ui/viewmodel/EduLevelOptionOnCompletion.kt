/*
 * Runs when the education level option flow finishes, lowering the model's request count and
 * turning loading off once the count reaches zero.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.personal.ui.model.UserOption
import kotlinx.coroutines.flow.FlowCollector

internal class EduLevelOptionOnCompletion(private val model: UserViewModel) {

    /**
     * Runs for any cause, including null when the flow completes normally.
     */
    suspend operator fun invoke(
        collector: FlowCollector<HanResponse<ArrayList<UserOption>>>,
        cause: Throwable?
    ) {
        model.apply {
            requestCount--

            if (requestCount == 0) {
                _loading.value = false
            }
        }
    }
}
