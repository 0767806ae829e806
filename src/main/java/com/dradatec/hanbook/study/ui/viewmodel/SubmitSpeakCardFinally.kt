/*
 * Clears _loading whether e is null or holds an error; nothing is emitted.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun SpeakingCardViewModel.submitSpeakCardFinally(
    it: FlowCollector<HanResponse<Unit>>,
    e: Throwable?
) {
    _loading.value = false
}
