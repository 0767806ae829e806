/*
 * Wraps two repository flows for binding an email in liveData builders that emit true on Success.
 * Failure messages go to the inherited _failure field instead, so observers never receive false;
 * only bindEmail drives _loading.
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

class BindEmailViewModel : BaseViewModel() {
    fun sendCodeBindEmail(email: String): LiveData<Boolean> = liveData {
        UserInfoRepository.getInstance().sendCodeBindEmail(email).collectLatest {
            if (it is Failure) {
                // Falls back to a fixed message when the throwable or its message is null.
                _failure.value = it.throwable?.message ?: "Request verify code error"
            }
            if (it is Success) emit(true)
        }
    }

    fun bindEmail(email: String, code: String): LiveData<Boolean> = liveData {
        // Loading is set on start and cleared by catch, which stops an upstream exception without
        // setting _failure, and again by onCompletion when the flow ends.
        UserInfoRepository.getInstance().bindEmail(email, code).onStart { _loading.value = true }
            .catch { _loading.value = false }.onCompletion { _loading.value = false }
            .collectLatest {
                if (it is Failure) _failure.value = it.throwable?.message ?: "bind email failure"
                if (it is Success) emit(true)
            }
    }
}
