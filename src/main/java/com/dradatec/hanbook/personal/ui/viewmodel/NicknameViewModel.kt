/*
 * Runs a nickname rename as LiveData by collecting the repository's flow inside a liveData
 * builder. The shared loading flag is set when the flow starts and cleared on error or completion,
 * Failure responses post a message to the shared failure value, and Success values go to the
 * observer.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.personal.api.UserInfoRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class NicknameViewModel : BaseViewModel() {

    /**
     * update nick name
     * @param uid id
     * @param uname name
     * @return LiveData<Unit>
     */
    fun updateNickname(uid: String, uname: String): LiveData<Unit> =
        liveData {
            // The builder block, and so the rename, starts only once the returned LiveData has an
            // active observer.
            UserInfoRepository.instance.rename(uid, uname)
                .onStart {
                    _loading.value = true
                }
                .catch {
                    // The exception is swallowed here without setting _failure.
                    _loading.value = false
                }.onCompletion {
                    _loading.value = false
                }
                .collectLatest { response ->
                    if (response is Failure) {
                        // Uses the fixed text when the throwable or its message is null.
                        _failure.value = response.throwable?.message ?: "change nickname failure"
                    }
                    if (response is Success) {
                        // collectLatest cancels an unfinished handler when a newer response
                        // arrives.
                        emit(response.value)
                    }
                }
        }
}
