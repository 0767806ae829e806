/*
 * Exposes the repository's pinyin detail lookup as LiveData, mapping flow start, errors and
 * Failure results onto the base loading and failure state.
 */
package com.dradatec.hanbook.guide.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.guide.api.GuideRepository
import com.dradatec.hanbook.guide.ui.model.WordPinyinEntity

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class WordPinyinViewModel : BaseViewModel() {

    /**
     * Each call builds a new LiveData; only Success values are emitted into it.
     */
    fun getWordPinYinDetail(pinyin: String): LiveData<WordPinyinEntity> = liveData {
        GuideRepository.instance.getWordPinYinDetail(pinyin)
            .onStart {
                _loading.value = true
            }.catch {
                _loading.value = false
            }.collectLatest {
                if (it is Failure) {
                    // A missing throwable or message falls back to the text "failure".
                    _failure.value = it.throwable?.message ?: "failure"
                }
                if (it is Success) {
                    emit(it.value)
                }
            }
    }
}
