/*
 * Serves as the onStart handler of the speak-content flow and sets the loading flag before the
 * repository flow is collected. The catch and completion blocks reset the flag.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.study.ui.model.SpeakStudy
import kotlinx.coroutines.flow.FlowCollector

class SpeakContentStartBlock(private val model: SpeakingCardViewModel) :
    suspend (FlowCollector<HanResponse<SpeakStudy>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<HanResponse<SpeakStudy>>) {
        model._loading.value = true
    }
}
