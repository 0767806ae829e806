/*
 * Turns a paged repository request for a book's words into LiveData for the UI, and reports
 * loading state and errors through the base view model's shared fields.
 */
package com.dradatec.hanbook.flash.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.flash.api.FlashCardRepository
import com.dradatec.hanbook.flash.ui.model.BookDetailEntity
import com.dradatec.hanbook.flash.ui.model.PageFlash
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class BookDetailViewModel: BaseViewModel(){

    fun getBookWordsDetail(bid: String, skip: Int, psize: Int): LiveData<PageFlash<BookDetailEntity>>{
        // The block starts the request once the LiveData has an active observer; each call builds
        // a new LiveData and a new request.
        return liveData{
            FlashCardRepository.instance.getBookWordsDetail(bid, skip, psize)
                .onStart {
                    _loading.value = true
                }
                .catch {
                    // Swallows any exception from the flow, so the LiveData emits nothing for that
                    // call.
                    _loading.value = false
                }
                .collectLatest {
                    when(it){
                        is Failure -> {
                            val ex = it.throwable
                            // A missing throwable message falls back to "failure"; timeout and
                            // unknown-host errors also flag the no-network empty state.
                            _failure.value = ex?.message ?: "failure"
                            if(ex is SocketTimeoutException || ex is UnknownHostException){
                                _noNetworkEmpty.value = true
                            }
                        }
                        is Success -> {
                            emit(it.value)
                        }
                    }
                }
        }
    }
}
