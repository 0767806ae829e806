/*
 * Fetches a page of history entries and exposes it as LiveData, reporting loading, failure text
 * and no-network state through base-class fields.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.base.model.Page
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.personal.api.UserInfoRepository
import com.dradatec.hanbook.personal.ui.model.HistoryEntity
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 *
 * @description: 历史记录ViewModel
 */
class HistoryViewModel : BaseViewModel() {

    /**
     * Each call returns a new LiveData whose block runs while it is observed.
     */
    fun getHistoryList(skip: Int, psize: Int): LiveData<Page<HistoryEntity>> = liveData {
        UserInfoRepository.getInstance()
            .getHistoryList(skip, psize)
            .onStart {
                _loading.value = true
            }.catch {
                // Both catch and onCompletion clear the flag, so it ends false whether the flow
                // finishes or throws.
                _loading.value = false
            }.onCompletion {
                _loading.value = false
            }.collectLatest { response ->
                if (response is Failure) {
                    // A null throwable or message falls back to "failure".
                    _failure.value = response.throwable?.message ?: "failure"
                    // Only timeouts and unknown hosts also mark the no-network state.
                    if (response.throwable is SocketTimeoutException || response.throwable is UnknownHostException) {
                        _noNetworkEmpty.value = true
                    }
                }
                if (response is Success) {
                    // Failures emit nothing, so observers keep their last page.
                    emit(response.value)
                }
            }
    }
}
