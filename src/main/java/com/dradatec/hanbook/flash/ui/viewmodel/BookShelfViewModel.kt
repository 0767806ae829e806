/*
 * Turns a repository flow of paged bookshelf responses into LiveData that emits only successful
 * pages. While collecting, it sets the loading, failure and no-network fields inherited from
 * BaseViewModel, so views observe errors through those fields rather than this LiveData.
 */
package com.dradatec.hanbook.flash.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.dradatec.hanbook.core.base.model.Page
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.flash.api.FlashCardRepository
import com.dradatec.hanbook.flash.ui.model.BookShelfEntity

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class BookShelfViewModel : BaseViewModel() {
    /**
     * skip and psize go to the repository unchanged, and each call builds a separate LiveData with
     * its own collection.
     */
    fun getBookShelfData(skip: Int, psize: Int): LiveData<Page<BookShelfEntity>> {
        return liveData {
            val repository = FlashCardRepository.instance
            repository.getBookShelfData(skip, psize)
                .onStart {
                    // Set before the repository flow yields its first response.
                    _loading.value = true
                }
                .catch {
                    // The exception is caught here, so after an upstream error no further pages
                    // are emitted.
                    _loading.value = false
                }
                .collectLatest { response: HanResponse<Page<BookShelfEntity>> ->
                    if (response is Failure) {
                        val throwable = response.throwable
                        // Falls back to "failure" when the throwable or its message is null.
                        _failure.value = throwable?.message ?: "failure"
                        // Timeouts and unresolved hosts mean there is no network
                        if (throwable is SocketTimeoutException || throwable is UnknownHostException) {
                            _noNetworkEmpty.value = true
                        }
                    }
                    if (response is Success) {
                        // Failure responses emit nothing, so observers receive only successful
                        // pages.
                        emit(response.value)
                    }
                }
        }
    }
}
