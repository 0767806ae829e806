/*
 * Wraps two repository flows, one fetching speaking topic data and one starting speaking card
 * learning, in liveData builders that start collecting once the returned LiveData is observed.
 * Both report loading, error messages and the no-network flag through the base class's shared
 * state, and emit only successful values.
 */
package com.dradatec.hanbook.flash.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.flash.api.FlashCardRepository
import com.dradatec.hanbook.flash.api.startSpeakingCardLearn
import com.dradatec.hanbook.flash.ui.model.SpeakingGuideEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class SpeakingGuideViewModel : BaseViewModel() {
    /**
     * Caches the last successful result of getSpeakingCardsData; stays null until one arrives.
     */
    var speakingGuide: SpeakingGuideEntity? = null

    fun getSpeakingCardsData(bid: String): LiveData<SpeakingGuideEntity> = liveData {
        FlashCardRepository.instance.getSpeakingTopicData(bid)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .collectLatest { response ->
                if (response is Failure) {
                    _failure.value = response.throwable?.message ?: "failure"
                    // Timeouts and unknown hosts count as no network, so the empty-state flag is
                    // raised alongside the message.
                    if (response.throwable is SocketTimeoutException || response.throwable is UnknownHostException)
                        _noNetworkEmpty.value = true
                }
                if (response is Success) {
                    speakingGuide = response.value
                    // Observers of the returned LiveData see only Success values; failures reach
                    // them via the shared state.
                    emit(response.value)
                }
            }
    }

    /**
     * Same flow handling as getSpeakingCardsData, but nothing is cached.
     */
    fun startSpeakingCardLearn(bid: String): LiveData<Unit> = liveData {
        FlashCardRepository.instance.startSpeakingCardLearn(bid)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .collectLatest { response ->
                if (response is Failure) {
                    _failure.value = response.throwable?.message ?: "failure"
                    if (response.throwable is SocketTimeoutException || response.throwable is UnknownHostException)
                        _noNetworkEmpty.value = true
                }
                if (response is Success) {
                    emit(response.value)
                }
            }
    }

}
