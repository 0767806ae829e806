package com.dradatec.hanbook.flash.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.flash.api.FlashCardRepository
import com.dradatec.hanbook.flash.ui.model.SpeakingCardEntity

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class SpeakingCardsViewModel : BaseViewModel() {
    var level: Int = 1

    fun getSpeakingCardsData(aid: String, skip: Int, psize: Int): LiveData<SpeakingCardEntity> = liveData {
        FlashCardRepository.instance.getSpeakingCardsData(aid, skip, psize)
            .onStart { _loading.value = true }
            .catch {
                _loading.value = false
            }
            .collectLatest {
                when (it) {
                    is Failure -> {
                        // Falls back to "failure" when the throwable or its message is null.
                        _failure.value = it.throwable?.message ?: "failure"
                        // Timeouts and unresolved hosts are shown as the no-network state
                        if (it.throwable is SocketTimeoutException || it.throwable is UnknownHostException) {
                            _noNetworkEmpty.value = true
                        }
                    }
                }
                // Only successes reach observers; a failure leaves the last emitted value in
                // place.
                if (it is Success<SpeakingCardEntity>) {
                    emit(it.value)
                }
            }
    }
}
