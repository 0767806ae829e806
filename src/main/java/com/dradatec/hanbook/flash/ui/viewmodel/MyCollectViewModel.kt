/*
 * Wraps list, delete and add requests for collected flash-card words as LiveData for the UI. Each
 * method returns a fresh liveData block that collects a repository flow. The flow's start raises
 * the inherited loading flag, and a thrown exception clears it. A Success value is emitted to the
 * observer, while a Failure writes a message into an error LiveData and emits nothing.
 */
package com.dradatec.hanbook.flash.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.base.model.Page
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.flash.api.FlashCardRepository
import com.dradatec.hanbook.flash.ui.model.WordEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class MyCollectViewModel : BaseViewModel() {
    private val _delFailure: MutableLiveData<String> = MutableLiveData()
    /**
     * The public property is the same mutable instance as _delFailure, so errors from both delete
     * and add calls arrive here.
     */
    val delFailure: MutableLiveData<String> = _delFailure


    fun getCollectList(
        uwid: String,
        skip: Int,
        psize: Int
    ): LiveData<Page<WordEntity>> {
        // The block runs only once the returned LiveData gets an active observer, so each call to
        // this method starts its own request.
        return liveData {
            FlashCardRepository.instance.getCollectList(uwid, skip, psize)
                .onStart { _loading.value = true }
                .catch { _loading.value = false }
                .collectLatest { response ->
                    when (response) {
                        is Success -> emit(response.value)
                        is Failure -> {
                            // Uses "failure" when the Failure has no throwable or the throwable
                            // has no message.
                            _failure.value = response.throwable?.message ?: "failure"
                            // A timeout or unresolved host also sets the inherited no-network
                            // flag. Other failures set only the message.
                            if (response.throwable is SocketTimeoutException || response.throwable is UnknownHostException) _noNetworkEmpty.value =
                                true
                            else Unit
                        }
                    }
                }
        }
    }

    fun delCollectWord(wids: String): LiveData<Unit> {
        return liveData {
            CommonRepository.instance.delCollectWord(wids)
                .onStart { _loading.value = true }
                .catch { _loading.value = false }
                .collectLatest { response ->
                    when (response) {
                        is Success -> emit(response.value)
                        is Failure -> {
                            _delFailure.value = response.throwable?.message ?: "delete word failure"
                        }
                    }
                }
        }
    }

    fun addCollectWord(wid: String): LiveData<Unit> {
        return liveData {
            CommonRepository.instance.addCollectWord(wid)
                .onStart { _loading.value = true }
                .catch { _loading.value = false }
                .collectLatest { response ->
                    when (response) {
                        is Success -> emit(response.value)
                        is Failure -> {
                            // Add failures are written to the same stream as delete failures.
                            _delFailure.value = response.throwable?.message ?: "failure"
                        }
                    }
                }
        }
    }


}
