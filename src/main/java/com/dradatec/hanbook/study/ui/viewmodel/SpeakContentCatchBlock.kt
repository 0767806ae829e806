/*
 * Serves as the catch handler of the speak-content flow. An upstream error only clears the loading
 * flag and is not rethrown, so the LiveData receives no value for it.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.study.ui.model.SpeakStudy
import kotlinx.coroutines.flow.FlowCollector

class SpeakContentCatchBlock(private val model: SpeakingCardViewModel) :
    suspend (FlowCollector<HanResponse<SpeakStudy>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<HanResponse<SpeakStudy>>, cause: Throwable) {
        model._loading.value = false
    }
}
