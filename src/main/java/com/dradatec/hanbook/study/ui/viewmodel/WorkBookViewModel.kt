/*
 * Turns two repository flows into LiveData for the UI: one loads a page of workbook cards and the
 * other submits a studied card. Success values go to the observer, while Failure values feed the
 * shared error LiveData from BaseViewModel. A successful page load also records its user book.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.study.api.StudyRepository
import com.dradatec.hanbook.study.ui.model.WorkBookCard
import com.dradatec.hanbook.study.ui.model.WorkBookPage

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class WorkBookViewModel : BaseViewModel() {

    /**
     * Stays null until a getWordBookData call succeeds, then holds the ubook of the latest
     * successful page.
     */
    var curBook: WorkBookPage.UserBookEntity? = null

    fun getWordBookData(
        ubid: String,
        uwid: String,
        random: Int,
        skip: Int,
        psize: Int,
        state: String,
        load: String
    ): LiveData<WorkBookPage<WorkBookCard>> = liveData {
        StudyRepository.instance
            .getWordBookData(ubid, uwid, random, skip, psize, state, load)
            .onStart {
                _loading.setValue(true)
            }.catch {
                _loading.setValue(false)
            }.collectLatest {
                when (it) {
                    is Failure -> {
                        // Timeouts and unresolved hosts count as no connection and show the empty
                        // state; any other throwable reports its message, or "failure" when it has
                        // none.
                        when (it.throwable) {
                            is SocketTimeoutException, is UnknownHostException -> _noNetworkEmpty.value = true
                            else -> _failure.value = it.throwable?.message ?: "failure"
                        }
                    }
                    is Success -> {
                        // Set before emit, so observers that read curBook when the page arrives
                        // already see the new book.
                        curBook = it.value.ubook
                        emit(it.value)
                    }
                }
            }
    }

    fun submitCardStudy(
        id: String
    ): LiveData<String> = liveData {
        StudyRepository.instance
            .submitCardStudy(id)
            .onStart {
                _loading.setValue(false)
            }.catch {
                _loading.setValue(false)
            }.collectLatest {
                when (it) {
                    is Failure -> _failure.value = it.throwable?.message ?: "failure"
                    is Success -> emit(it.value)
                }
            }
    }

}
