/*
 * Wraps the sign-out and notification-setting repository flows as LiveData, turning the inherited
 * _loading flag on before each flow starts and off when it finishes, and posting error text to
 * _failure. Each call builds a new liveData block, so an observer sees only that request's result.
 */
package com.dradatec.hanbook.vip.ui.viewmodel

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

class SettingViewModel : BaseViewModel() {

    /**
     * catch only clears loading, so a thrown exception emits nothing and sets no failure message.
     */
    fun signOut(): LiveData<Unit> = liveData {
        UserInfoRepository.instance.signOut()
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .onCompletion { _loading.value = false }
            .collectLatest {
                if (it is Failure) {
                    _failure.value = it.throwable?.message ?: "sign out failure"
                }
                if (it is Success) {
                    // Only a Success emits, so a failed sign-out leaves this LiveData silent.
                    emit(it.value)
                }
            }
    }

    fun changeNotify(isMsg: Int): LiveData<Boolean> = liveData {
        UserInfoRepository.instance.updateUserInfo(ismsg = isMsg)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .onCompletion { _loading.value = false }
            .collectLatest {
                if (it is Failure) {
                    // An isMsg of 1 picks the open-notification fallback text, and any other value
                    // picks the close text.
                    _failure.value = it.throwable?.message ?: if (isMsg == 1) "open notification failure" else "close notification failure"
                    // A failure emits false, so observers get a result on both outcomes.
                    emit(false)
                }
                if (it is Success) {
                    emit(true)
                }
            }
    }
}
