/*
 * Loads a word's homophones from the dictionary repository and exposes them as LiveData while
 * driving the base class's loading, failure and no-network state. wid must be set before homophone
 * is observed. Loading turns on when the flow starts and off when it completes or throws. Success
 * values are emitted to observers. Failures only update the shared error fields.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.dictionary.api.DictRepository
import com.dradatec.hanbook.dictionary.ui.model.SimilarEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class HomophoneViewModel: BaseViewModel() {

    // Parameters
    var wid = ""

    // Each access builds a new LiveData that loads the homophones of the current wid
    val homophone: LiveData<SimilarEntity> get() = liveData {
        // wid is read when the liveData block runs once observed, not when the getter is called.
        DictRepository.getInstance().getHomophone(wid)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .onCompletion { _loading.value = false }
            .collectLatest { response ->
                when(response) {
                    is Failure -> {
                        // Falls back to a fixed text when the throwable or its message is null.
                        _failure.value = response.throwable?.message
                            ?: "the remote service callback data failure"
                        // Only a timeout or an unresolved host marks the network as missing; other
                        // failures just set the message.
                        if (response.throwable is SocketTimeoutException
                            || response.throwable is UnknownHostException
                        ) {
                            _noNetworkEmpty.value = true
                        }
                    }

                    is Success -> emit(response.value)
                }
            }
    }
}
