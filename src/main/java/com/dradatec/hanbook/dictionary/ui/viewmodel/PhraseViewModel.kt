/*
 * Fetches phrases related to the word id in wid and splits them into three observable lists:
 * words, idioms and proverbs. Set wid before observing getRelatePhrase; loading, failure and
 * no-network state go through fields inherited from BaseViewModel.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.dictionary.api.DictRepository
import com.dradatec.hanbook.dictionary.ui.model.RelatePhrase
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class PhraseViewModel : BaseViewModel() {
    /**
     * Read when the liveData block starts, which is when the returned LiveData is first observed.
     */
    var wid = ""

    private val _relateWord = MutableLiveData<ArrayList<RelatePhrase>>()
    val relateWord = _relateWord

    private val _relateIdiom = MutableLiveData<ArrayList<RelatePhrase>>()
    val relateIdiom = _relateIdiom

    private val _relateProverb = MutableLiveData<ArrayList<RelatePhrase>>()
    val relateProverb = _relateProverb

    val relateSelect = MutableLiveData<RelatePhrase>()
    /**
     * Emits only after a Success, so failures reach observers only through _failure.
     */
    fun getRelatePhrase(): LiveData<Unit> = liveData<Unit> {
        DictRepository.getInstance().getRelatePhrase(wid).onStart {
            _loading.value = true
        }.catch {
            // An exception thrown upstream is swallowed here: the loading flag is cleared and no
            // failure message is set.
            _loading.value = false
        }.onCompletion {
            _loading.value = false
        }.collectLatest {
            if (it is Failure) {
                _failure.value = it.throwable?.message ?: "the remote service callback data failure"
                if (it.throwable is SocketTimeoutException || it.throwable is UnknownHostException) {
                    _noNetworkEmpty.value = true
                }
            }
            if (it is Success) {
                _relateWord.value = it.value.word
                _relateIdiom.value = it.value.idiom
                _relateProverb.value = it.value.proverb
                emit(Unit)
            }
        }
    }
}
