/*
 * Restores view model state from a fetched study record. Failures are only logged. A success
 * copies the record id, decodes the word and talk JSON strings with format, queues the saved words
 * and emits true.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.study.ui.model.RecordTalk
import com.dradatec.hanbook.study.ui.model.RecordWord
import com.dradatec.hanbook.study.ui.model.StudyRecord
import kotlinx.serialization.decodeFromString

suspend fun SpeakingCardViewModel.getStudyRecordCollector(
    response: HanResponse<StudyRecord?>,
    scope: LiveDataScope<Boolean>
) {
    // A Failure emits nothing, so the LiveData scope receives no value.
    if (response is Failure) {
        val errorMsg = response.throwable?.message ?: "db get record error"
        HanLog.d("SpeakingCardViewModel", errorMsg)
    }

    if (response is Success) {
        // A null record still reaches the emit below, leaving all state untouched.
        response.value?.let {
            learnId = it.id.toString()
            it.word?.let { word ->
                if (word.isNotEmpty()) {
                    recordWord = format.decodeFromString<RecordWord?>(word)
                    // Saved words are appended to wordQueue and do not replace what it already
                    // holds.
                    recordWord!!.queue.let { queue ->
                        if (queue.isNotEmpty()) {
                            wordQueue.addAll(queue)
                        }
                    }
                }
            }

            it.talk?.let { talk ->
                if (talk.isNotEmpty()) {
                    recordTalk = format.decodeFromString<RecordTalk?>(talk)
                }
            }
            updateTime = it.update
        }
        scope.emit(true)
    }
}
