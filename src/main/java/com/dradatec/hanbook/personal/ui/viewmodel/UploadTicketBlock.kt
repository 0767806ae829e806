/*
 * Requests an upload ticket for the given type and file name and delivers it as LiveData. A
 * Success emits its OSSTicket value into the LiveDataScope. A Failure or a thrown error sets the
 * view model's _failure message instead. _loading on the view model is raised when collection
 * starts and lowered when the flow finishes.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import androidx.lifecycle.LiveDataScope

import com.dradatec.hanbook.core.appscope.model.OSSTicket
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.personal.api.UserInfoRepository

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun uploadTicketBlock(
    scope: LiveDataScope<OSSTicket>,
    type: String,
    fileName: String,
    viewModel: UserViewModel
) {
    // A thrown upstream error is handled by catch: loading clears and _failure is set, but
    // nothing is emitted. onCompletion covers collector errors and cancellation.
    val flow = UserInfoRepository.getInstance().uploadTicket(type, fileName)
        .onStart { viewModel._loading.value = true }
        .catch { e ->
            viewModel._loading.value = false
            viewModel._failure.value = e.message ?: "upload portrait failure"
        }
        .onCompletion { viewModel._loading.value = false }
    @Suppress("DuplicatedCode", "RedundantSuppression")
    flow.collectLatest { response ->
        when (response) {
            is Failure -> {
                // If the Failure carries no throwable, or its throwable has no message, the fixed
                // fallback text is used.
                val message = response.throwable?.message ?: "upload portrait failure"
                viewModel._failure.value = message
            }
            is Success -> {
                // Only the ticket from a Success reaches LiveData observers; failures never emit a
                // value here.
                scope.emit(response.value)
            }
        }
    }
}
