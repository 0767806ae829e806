/*
 * Fetches a word's stroke detail from GuideRepository as LiveData, reporting loading and failure
 * through state inherited from BaseViewModel. Each Success is also cached in entity, so the audio
 * getters read whatever detail last arrived.
 */
package com.dradatec.hanbook.guide.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.guide.api.GuideRepository
import com.dradatec.hanbook.guide.ui.model.WordStrokeEntity

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class WordStrokesDetailViewModel : BaseViewModel() {
    /**
     * Assigned only on Success, so it stays null until then and the audio getters return null.
     */
    var entity: WordStrokeEntity? = null

    fun getWordStrokeDetail(id: String, stroke: String): LiveData<WordStrokeEntity> {
        return liveData<WordStrokeEntity> {
            GuideRepository.instance.getWordStrokeDetail(
                id,
                stroke
            )
                .onStart { _loading.value = true }
                .catch { _loading.value = false }
                .collectLatest { it ->
                    if (it is Failure) _failure.value = (it.throwable)?.message ?: "failure"
                    if (it is Success)
                        it.value.run {
                            entity = this
                            // Caching before emitting means an observer reacting to this value
                            // already sees it through the audio getters.
                            emit(this)
                        }
                }
        }
    }

    fun getAudioFirst() = entity?.audio
    fun getAudioSecond() = entity?.audio2
}
