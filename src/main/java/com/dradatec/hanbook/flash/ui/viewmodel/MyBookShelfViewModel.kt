/*
 * Wraps the flashcard repository's bookshelf calls (list a page, delete a book, add a book) as
 * LiveData for the UI. Each method starts a liveData builder that collects a repository flow: it
 * raises the shared loading flag when collection starts and lowers it only if the flow throws.
 * Each Success value is emitted into the returned LiveData. Each Failure's message goes to a
 * separate failure channel, so callers observe results and errors apart.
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
import com.dradatec.hanbook.flash.api.addMyBook
import com.dradatec.hanbook.flash.api.delMyBook
import com.dradatec.hanbook.flash.ui.model.MyBookEntity
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class MyBookShelfViewModel : BaseViewModel() {
    /**
     * Add and delete failures get their own channels instead of the shared failure field, so the
     * UI can tell which action failed.
     */
    private val _addBookFailure = MutableLiveData<String>()
    private val _delBookFailure = MutableLiveData<String>()
    val addBookFailure: MutableLiveData<String> = _addBookFailure
    val delBookFailure: MutableLiveData<String> = _delBookFailure
    /**
     * The skip and psize arguments are passed unchanged to the repository for paging; the LiveData
     * emits only successful pages.
     */
    fun getMyBookList(skip: Int, psize: Int): LiveData<Page<MyBookEntity>> = liveData {
        FlashCardRepository.instance.getMyBookList(skip, psize)
            .onStart {
                _loading.value = true
            }
            .catch {
                _loading.value = false
            }
            .collectLatest { result ->
                (result as? Failure)?.run {
                    _failure.value = result?.throwable?.message ?: "failure"
                    // A timeout or an unresolved host also sets the no-network flag, so the screen
                    // can show an offline empty state alongside the error text.
                    if (result.throwable is SocketTimeoutException || result.throwable is UnknownHostException){
                        //超时处理
                        _noNetworkEmpty.value = true
                    }
                }
                (result as? Success)?.run {
                    emit(result.value)
                }
            }
    }

    fun delMyBook( id: String) : LiveData<String> =  liveData{
        FlashCardRepository.instance.delMyBook(id)
            .onStart {
                _loading.value = true
            }
            .catch {
                _loading.value = false
            }
            .collectLatest { result ->
                (result as? Failure)?.run {
                    // A null throwable or message falls back to fixed text, so observers always
                    // get a non-null string.
                    _delBookFailure.value = result?.throwable?.message ?: "删除失败"
                }
                (result as? Success)?.run {
                    emit(result.value)
                }
            }

    }

    /**
     * The returned LiveData emits the repository's success string.
     */
    fun addMyBook(bid:String): LiveData<String> = liveData {
        FlashCardRepository.instance.addMyBook(bid)
            .onStart {
                _loading.value = true
            }
            .catch {
                _loading.value = false
            }
            .collectLatest { result ->
                (result as? Failure)?.run {
                    _addBookFailure.value = result?.throwable?.message ?: "添加失败"
                }
                (result as? Success)?.run {
                    emit(result.value)
                }
            }
    }

}
