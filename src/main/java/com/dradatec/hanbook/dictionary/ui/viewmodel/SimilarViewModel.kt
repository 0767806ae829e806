/*
 * Fetches similar-character data for wid from the repository flow and exposes each successful
 * value as LiveData, while driving the loading, failure and no-network flags from BaseViewModel.
 * Loading goes true on start and false on error or completion.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.dictionary.api.DictRepository
import com.dradatec.hanbook.dictionary.ui.model.SimilarEntity

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class SimilarViewModel : BaseViewModel() {

    /**
     * Read only when the liveData block starts, so set it before the returned LiveData is
     * observed.
     */
    var wid = ""

    fun getSimilarChar(): LiveData<SimilarEntity> = liveData {
        DictRepository.getInstance().getSimilarChar(wid)
            .onStart {
                _loading.value = true
            }
            .catch {
                _loading.value = false
            }
            .onCompletion {
                _loading.value = false
            }
            .collectLatest {
                when (it) {
                    is Failure -> {
                        // Falls back to a fixed message when there is no throwable or it carries
                        // no message.
                        val msg = it.throwable?.message ?: "the remote service callback data failure"
                        _failure.value = msg
                        // Timeouts and unresolved hosts also mark the no-network empty state.
                        if (it.throwable is SocketTimeoutException ||
                            it.throwable is UnknownHostException) {
                            _noNetworkEmpty.value = true
                        }
                    }
                    else -> {}
                }
                // Only Success values reach observers; a Failure emits nothing.
                when (it) {
                    is Success -> {
                        emit(it.value)
                    }
                    else -> {}
                }
            }
    }
}
