/*
 * Adds the word with the given wid to the collection through the repository flow. It mirrors
 * progress into the view model's _loading and _failure fields and emits only successful results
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

internal suspend fun SpeakingCardViewModel.addCollectWordLiveData(
    wid: String,
    scope: LiveDataScope<Unit>
) = CommonRepository.getInstance().addCollectWord(wid)
    .onStart {
        _loading.value = true
    }
    .catch {
        // Upstream errors set _failure and clear loading.
        _failure.value = it.message ?: "word add to collection failure"
        _loading.value = false
    }
    .onCompletion {
        // Runs after catch as well as on normal end or cancellation, so loading is cleared on
        // every path.
        _loading.value = false
    }
    .collectLatest { response ->
        if (response is Failure) {
            _failure.value = response.throwable?.message ?: "word add to collection failure"
        }
        if (response is Success) {
            // A Failure emits nothing here, so observers learn of errors only through _failure.
            scope.emit(response.value)
        }
    }
