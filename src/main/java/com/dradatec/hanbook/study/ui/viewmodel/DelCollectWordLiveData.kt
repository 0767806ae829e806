/*
 * Removes the word with the given wid from the collection, in the same way as adding one. Loading
 * is set on start and cleared on completion, errors go to _failure, and a Success value is emitted
 * into the LiveData scope.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun SpeakingCardViewModel.delCollectWordLiveData(
    wid: String,
    scope: LiveDataScope<Unit>
) = CommonRepository.getInstance().delCollectWord(wid)
    .onStart {
        _loading.value = true
    }
    .catch {
        _loading.value = false
        _failure.value = it.message ?: "word remove from collection failure"
    }
    .onCompletion {
        _loading.value = false
    }
    .collectLatest { response ->
        if (response is Failure) {
            // A failed response can carry a null throwable, so the fixed message is used as a
            // fallback.
            _failure.value = response.throwable?.message ?: "word remove from collection failure"
        }
        if (response is Success) {
            scope.emit(response.value)
        }
    }
