/*
 * Fetches a pinyin detail record as LiveData, setting the shared loading flag and failure text,
 * and caches the last successful record for the audio and video getters.
 */
package com.dradatec.hanbook.guide.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.guide.api.GuideRepository
import com.dradatec.hanbook.guide.ui.model.WordSoundVideoEntity

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class WordSoundVideoViewModel : BaseViewModel() {

    var entity: WordSoundVideoEntity? = null

    fun getWordPinyinSyDetail(pinyin: String): LiveData<WordSoundVideoEntity> = liveData {
        GuideRepository.instance.getWordPinyinSyDetail(pinyin)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .collectLatest {
                // A Failure without a message is reported as "failure" and emits nothing to the
                // LiveData.
                if (it is Failure) _failure.value = it.throwable?.message ?: "failure"
                if (it is Success) {
                    // The getters below return null until a first Success has been cached here.
                    entity = it.value
                    emit(it.value)
                }
            }
    }

    fun getAudio() = entity?.audio

    fun getVideo() = entity?.video

    fun getVideoSize() = entity?.vsize
}
