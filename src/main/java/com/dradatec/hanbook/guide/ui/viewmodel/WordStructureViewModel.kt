/*
 * Fetches the detail of one word structure from the shared GuideRepository and exposes it as
 * LiveData, flagging loading when the flow starts and clearing it when the flow throws.
 */
package com.dradatec.hanbook.guide.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.guide.api.GuideRepository
import com.dradatec.hanbook.guide.ui.model.WordStructureEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class WordStructureViewModel : BaseViewModel() {
    /**
     * Each call returns a new LiveData whose block runs when it gains an active observer.
     */
    fun getWordStructDetail(structure: String): LiveData<WordStructureEntity> = liveData {
        with(GuideRepository.instance) {
            getWordStructDetail(structure)
                .onStart {
                    _loading.value = true
                }.catch { error ->
                    _loading.value = false
                }.collectLatest { response ->
                    if (response is Failure) _failure.value = response.throwable?.message ?: "failure"
                    if (response is Success) {
                        // Only Success values reach observers.
                        emit(response.value)
                    }
                }
        }
    }
}
