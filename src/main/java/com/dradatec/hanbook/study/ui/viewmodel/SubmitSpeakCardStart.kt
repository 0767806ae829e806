/*
 * Sets _loading to true before any response arrives; nothing is emitted.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun SpeakingCardViewModel.submitSpeakCardStart(it: FlowCollector<HanResponse<Unit>>) {
    _loading.value = true
}
