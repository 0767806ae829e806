/*
 * Wraps two repository flows, one loading a page of the user's word books and one deleting a book,
 * as LiveData from liveData blocks, so each flow is collected once the returned LiveData becomes
 * active. Both flows set the shared loading flag when they start and clear it only if they throw.
 * Success values are emitted to the caller's LiveData, while Failure messages go to separate
 * failure LiveData.
 */
package com.dradatec.hanbook.flash.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.dradatec.hanbook.core.base.model.Page
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.flash.api.FlashCardRepository
import com.dradatec.hanbook.flash.api.delMyBook
import com.dradatec.hanbook.flash.ui.model.MyBookEntity

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class WordBooksViewModel : BaseViewModel() {
    /**
     * 删除词本失败的提示信息
     */
    private val _delBookFailure = MutableLiveData<String>()
    /**
     * Exposes the same mutable instance, not a read-only LiveData view.
     */
    val delBookFailure = _delBookFailure

    /**
     * 获取我的词本列表信息
     * @param skip 偏移数量
     * @param psize 当前加载的数量
     */
    fun getMyBookList(skip: Int, psize: Int): LiveData<Page<MyBookEntity>> =
        liveData {
            FlashCardRepository.instance.getMyBookList(skip, psize)
                .onStart {
                    _loading.value = true
                }.catch {
                    _loading.value = false
                }.collectLatest { response ->
                    if (response is Failure) {
                        // A Failure with no throwable or no message falls back to the literal
                        // "failure" text.
                        _failure.value = response.throwable?.message ?: "failure"
                        // Timeouts and unresolved hosts also set the no-network empty state, while
                        // other errors only set the failure message.
                        if (response.throwable is SocketTimeoutException
                            || response.throwable is UnknownHostException
                        ) {
                            _noNetworkEmpty.value = true
                        }
                    }
                    if (response is Success) {
                        emit(response.value)
                    }
                }
        }

    /**
     * 删除自己的词本列表
     */
    fun delMyBook(id: String): LiveData<String> = liveData {
        FlashCardRepository.instance.delMyBook(id).onStart {
            _loading.value = true
        }.catch {
            _loading.value = false
        }.collectLatest { response ->
            if (response is Failure) {
                _delBookFailure.value = response.throwable?.message ?: "删除失败"
            }
            if (response is Success) {
                emit(response.value)
            }
        }
    }
}
