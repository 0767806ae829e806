/*
 * Loads the study record for bid and uid and passes each response to getStudyRecordCollector.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.study.api.StudyRepository
import kotlinx.coroutines.flow.collectLatest

suspend fun SpeakingCardViewModel.getStudyRecordBlock(
    bid: String,
    uid: String,
    scope: LiveDataScope<Boolean>
) {
    val getStudyRecord = StudyRepository
        .instance
        .getStudyRecord(bid, uid)

    // collectLatest cancels a still-running collector call when a newer response arrives.
    getStudyRecord.collectLatest { response ->
        getStudyRecordCollector(response, scope)
    }
}
