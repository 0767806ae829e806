/*
 * Folds an entry-detail response into DictViewModel state: a failure sets an error message,
 * restores curWid from preWid and may show the no-network empty view, while a success pushes the
 * entry onto entryList, records its favorite flag and emits it to the LiveData scope.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.dictionary.ui.model.EntryEntity
import java.net.SocketTimeoutException
import java.net.UnknownHostException

suspend fun DictViewModel.handleEntryDetailResponse(response: HanResponse<EntryEntity>, scope: LiveDataScope<EntryEntity>) {
    if (response is Failure) {
        val throwable = response.throwable
        // Timeout and unknown-host errors get a fixed network message, and a null or empty message
        // falls back to generic text.
        _failure.value = when {
            throwable is SocketTimeoutException || throwable is UnknownHostException ->
                "Please check your network and refresh to try again"
            throwable?.message.isNullOrEmpty() -> "get entry data failure"
            else -> throwable!!.message
        }
        // Undoes the pending wid change and clears the pinyin-switch flag, so the next success
        // adds a new entry instead of replacing one.
        curWid = preWid
        isPYSwitch = false
        if (throwable is SocketTimeoutException || throwable is UnknownHostException) {
            // The no-network empty view appears only while no entry has loaded yet.
            if (entryList.isEmpty()) {
                _noNetworkEmpty.value = true
            }
        }
    }
    if (response is Success<EntryEntity>) {
        val data = response.value
        // A pinyin switch replaces the last shown entry instead of stacking a new one
        if (isPYSwitch) {
            isPYSwitch = false
            entryList.removeLast()
        }
        entryList.add(data)
        // Keyed by wid, so loading the same entry again overwrites its favorite flag.
        collectMap[data.base.wid] = data.base.favorite
        scope.emit(data)
    }
}
