/*
 * Fetches one page of flash cards from FlashCardRepository and exposes it as LiveData, mapping the
 * repository's Failure and Success results onto the base view model's loading, failure and
 * no-network state. The flow's start sets loading, thrown errors clear it, Failure results fill
 * the failure message, and only Success values reach the returned LiveData.
 */
package com.dradatec.hanbook.flash.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.flash.api.FlashCardRepository
import com.dradatec.hanbook.flash.ui.model.CardEntity
import com.dradatec.hanbook.flash.ui.model.PageFlash
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class FlashCardViewModel : BaseViewModel() {
    private val _submitFailure = MutableLiveData<String>()
    val submitFailure = _submitFailure

    /**
     * Each call builds a new LiveData, whose block runs the repository request while it has an
     * active observer.
     */
    fun getFlashData(ubid: String, uwid: String, random: Int, skip: Int, psize: Int): LiveData<PageFlash<CardEntity>> = liveData {
        FlashCardRepository.instance.getFlashData(ubid, uwid, random, skip, psize).onStart {
            _loading.value = true
        }.catch {
            _loading.value = false
        }.collectLatest {
            when (it) {
                is Failure -> {
                    // Falls back to "failure" when the throwable or its message is null.
                    _failure.value = it.throwable?.message ?: "failure"
                    // Only timeouts and unknown hosts mark the empty no-network state; other
                    // failures leave it unchanged.
                    when (it.throwable) {
                        is SocketTimeoutException -> _noNetworkEmpty.value = true
                        is UnknownHostException -> _noNetworkEmpty.value = true
                    }
                }
                is Success<*> -> {
                    // Success is matched with a star projection, so its value is cast to the card
                    // page type before emitting.
                    emit(it.value as PageFlash<CardEntity>)
                }
            }
        }
    }
}
