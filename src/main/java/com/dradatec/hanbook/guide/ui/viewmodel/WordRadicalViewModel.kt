/*
 * Loads a word-radical detail from the guide repository's flow into LiveData, raising the
 * inherited loading flag when collection starts. Each Success is cached in entity before it is
 * emitted, so getAudio returns null until one has arrived.
 */
package com.dradatec.hanbook.guide.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.guide.api.GuideRepository
import com.dradatec.hanbook.guide.ui.model.WordRadicalEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class WordRadicalViewModel : BaseViewModel() {

    var entity: WordRadicalEntity? = null

    fun getWordRadicalDetail(id: String, radical: String, wid: String): LiveData<WordRadicalEntity> = liveData {
        GuideRepository.instance.getWordRadicalDetail(id, radical, wid)
            .onStart { _loading.value = true }
            .catch {
                // An exception clears the loading flag, but nothing is emitted and no failure
                // message is posted.
                _loading.value = false
            }
            .collectLatest { response ->
                if (response is Failure) _failure.value =
                    response.throwable?.message ?: "failure"
                if (response is Success) response.value.let {
                    entity = it
                    emit(it)
                }
            }
    }

    fun getAudio() = entity?.audio
}
