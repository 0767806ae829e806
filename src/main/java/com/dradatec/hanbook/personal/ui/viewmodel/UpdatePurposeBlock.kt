/*
 * Sends a purpose update through the repository and turns the result into LiveData output. A
 * Success emits Unit into the given LiveDataScope. A Failure or a thrown error writes a message to
 * the view model's _failure instead. The view model's _loading flag is set when collection starts
 * and cleared when the flow ends.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import androidx.lifecycle.LiveDataScope

import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.personal.api.UserInfoRepository

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun updatePurposeBlock(
    scope: LiveDataScope<Unit>,
    purpose: Int,
    viewModel: UserViewModel
) {
    // catch reports upstream errors through _failure and clears loading. onCompletion
    // still clears loading if the collector below throws or is cancelled.
    val flow = UserInfoRepository.getInstance().updateUserInfo(
        purpose = purpose
    )
        .onStart { viewModel._loading.value = true }
        .catch {
            viewModel._loading.value = false
            viewModel._failure.value = it.message ?: "update purpose failure"
        }
        .onCompletion { viewModel._loading.value = false }
    @Suppress("DuplicatedCode")
    flow.collectLatest { response ->
        when (response) {
            is Success -> {
                scope.emit(Unit)
            }
            is Failure -> {
                // A Failure with no throwable, or whose throwable has no message, gets the fixed
                // fallback text.
                val message = response.throwable?.message ?: "update purpose failure"
                viewModel._failure.value = message
            }
        }
    }
}
