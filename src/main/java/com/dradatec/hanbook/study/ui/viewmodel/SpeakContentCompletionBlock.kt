/*
 * Serves as the onCompletion handler of the speak-content flow and clears the loading flag.
 * Because it sits after catch, it also runs when an error was swallowed there, as well as on
 * cancellation.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.study.ui.model.SpeakStudy
import kotlinx.coroutines.flow.FlowCollector

class SpeakContentCompletionBlock(private val model: SpeakingCardViewModel) :
    suspend (FlowCollector<HanResponse<SpeakStudy>>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<HanResponse<SpeakStudy>>, cause: Throwable?) {
        model._loading.value = false
    }
}
