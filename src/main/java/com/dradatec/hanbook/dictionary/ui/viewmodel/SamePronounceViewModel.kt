/*
 * Loads homophones for wid from DictRepository as LiveData, updating the loading, failure and
 * no-network flags inherited from BaseViewModel. Only Success values reach observers; Failure
 * responses go to those flags instead.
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

class SamePronounceViewModel : BaseViewModel() {

    var wid = ""

    /**
     * Each access builds a new LiveData and starts its own request, so observe one instance; wid
     * is read when that LiveData becomes active.
     */
    val homophone: LiveData<SimilarEntity>
        get() = liveData<SimilarEntity> {
        DictRepository.getInstance()
            .getHomophone(wid)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .onCompletion { _loading.value = false }
            .collectLatest { response ->
                if (response is Failure) {
                    _failure.value = response.throwable?.message ?: "the remote service callback data failure"
                    // Timeouts and unresolved hosts count as no connection, adding the no-network
                    // empty state on top of the failure message.
                    if (response.throwable is SocketTimeoutException || response.throwable is UnknownHostException) {
                        _noNetworkEmpty.value = true
                    }
                }
                if (response is Success) {
                    emit(response.value)
                }
            }

    }

}
