package com.dradatec.hanbook.dictionary.ui.viewmodel

import androidx.lifecycle.LiveDataScope

import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class GetEntryBriefBlock(
    private val zh: String,
    private val py: String,
    private val isSimple: Boolean,
    private val model: DictViewModel
) {
    suspend operator fun invoke(liveDataScope: LiveDataScope<Boolean>) {
        val flow = CommonRepository.instance.getEntryBrief(zh,py,isSimple)
        flow
            .onStart {
                model._loading.value = true
            }
            .catch {
                model._loading.value = false
            }
            .onCompletion {
                model._loading.value = false
            }
            .collectLatest {
                if (it is Failure) {
                    // Network errors get a retry hint; other errors show their message or a fallback text
                    model._failure.value = when (it.throwable) {
                        is SocketTimeoutException, is UnknownHostException -> {
                            "Please check your network and refresh to try again"
                        }
                        else -> {
                            if (it.throwable?.message.isNullOrEmpty()) {
                                "entry information does not exist"
                            } else {
                                it.throwable?.message
                            }
                        }
                    }
                    liveDataScope.emit(false)
                }
                if (it is Success) {
                    // Set before emitting true so that observers reacting to true can read it.
                    model.wordBrief = it.value
                    liveDataScope.emit(true)
                }
            }
    }
}
