/*
 * Handles an exception from the occupation option flow by lowering the model's shared request
 * count and turning loading off when the count reaches zero.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.personal.ui.model.UserOption
import kotlinx.coroutines.flow.FlowCollector

internal class OccupationOptionCatch(private val model: UserViewModel) {

    /**
     * The cause is neither rethrown nor emitted, so collection ends without an error.
     */
    suspend operator fun invoke(
        collector: FlowCollector<HanResponse<ArrayList<UserOption>>>,
        cause: Throwable
    ) {
        model.apply {
            requestCount--

            if (requestCount == 0) {
                _loading.value = false
            }
        }
    }
}
