/*
 * Exposes the word-list loading and word deleting as LiveData, each built by collecting a
 * repository Flow inside a liveData block. The loading flag is set when a flow starts and cleared
 * only if the flow throws. A Failure result becomes a message on a separate LiveData, and a
 * Success value is emitted to the LiveData returned to the caller, so callers observe both.
 */
package com.dradatec.hanbook.flash.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.flash.api.FlashCardRepository
import com.dradatec.hanbook.flash.api.delBookWord
import com.dradatec.hanbook.flash.ui.model.PageFlash
import com.dradatec.hanbook.flash.ui.model.WordEntity
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class WordsListViewModel : BaseViewModel() {
    /**
     * Carries the message from a failed delete in either delete method, kept apart from the list's
     * inherited failure field.
     */
    private val _delFailure = MutableLiveData<String>()
    val delFailure: MutableLiveData<String> = _delFailure

    fun getBookWordList(ubid: String,uwid: String, state : String,psize : Int): LiveData<PageFlash<WordEntity>> {
        return liveData {
            FlashCardRepository.instance
                .getBookWordList(ubid,uwid, state,psize)
                .onStart { _loading.value = true }
                .catch {
                    // A thrown exception ends the flow with no failure message; only the loading
                    // flag changes.
                    _loading.value = false
                }.collectLatest {
                    if (it is Failure) {
                        // A Failure with no throwable, or a throwable with a null message, falls
                        // back to the text "failure".
                        _failure.value = it.throwable?.message ?: "failure"
                        // Timeouts and unresolved hosts show the no-network empty state
                        if (it.throwable is SocketTimeoutException || it.throwable is UnknownHostException) {
                            _noNetworkEmpty.value = true
                        }
                    }
                    if (it is Success) {
                        // Only Success values reach the returned LiveData; a Failure emits nothing
                        // there.
                        emit(it.value)
                    }
                }
        }
    }

    fun delBookWord(aid : String,bid: String,ids: String): LiveData<String> {
        return liveData {
            FlashCardRepository.instance.delBookWord(aid,bid,ids)
                .onStart { _loading.value = true }
                .catch {
                    _loading.value = false
                }.collectLatest {
                    if (it is Failure) {
                        _delFailure.value = it.throwable?.message ?: "failure"
                    }
                    if (it is Success) {
                        emit(it.value)
                    }
                }
        }
    }

    /**
     * Deletes collected words through CommonRepository, reporting errors on the same delFailure as
     * delBookWord.
     */
    fun delCollectWord(ids: String): LiveData<Unit> {
        return liveData {
            CommonRepository.instance
                .delCollectWord(ids)
                .onStart { _loading.value = true }
                .catch {
                    _loading.value = false
                }.collectLatest {
                    if (it is Failure) {
                        _delFailure.value = it.throwable?.message ?: "failure"
                    }
                    if (it is Success) {
                        emit(it.value)
                    }
                }
        }
    }
}
