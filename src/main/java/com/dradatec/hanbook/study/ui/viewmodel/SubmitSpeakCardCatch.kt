/*
 * Clears _loading for the caught Throwable, without emitting or rethrowing.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun SpeakingCardViewModel.submitSpeakCardCatch(it: FlowCollector<HanResponse<Unit>>, e: Throwable) {
    _loading.value = false
}
