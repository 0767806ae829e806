/*
 * Runs when the occupation option flow finishes, lowering the same request count that the other
 * option flows use and turning loading off once it reaches zero.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.personal.ui.model.UserOption
import kotlinx.coroutines.flow.FlowCollector

internal class OccupationOptionOnCompletion(private val model: UserViewModel) {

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
