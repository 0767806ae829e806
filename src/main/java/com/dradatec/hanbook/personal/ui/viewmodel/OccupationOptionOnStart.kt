/*
 * Counts a new occupation option request on the model before its flow starts.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.personal.ui.model.UserOption
import kotlinx.coroutines.flow.FlowCollector

internal class OccupationOptionOnStart(private val model: UserViewModel) {

    suspend operator fun invoke(collector: FlowCollector<HanResponse<ArrayList<UserOption>>>) {
        model.apply {
            // With a count of 0, loading turns on and the count becomes 1; a concurrent start only
            // raises the count to 2.
            if (requestCount == 0) {
                _loading.value = true
            }

            requestCount++
        }
    }
}
