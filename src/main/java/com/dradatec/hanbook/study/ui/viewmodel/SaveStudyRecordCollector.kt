/*
 * Reacts to the result of saving a study record. A Failure is logged with its message, or a fixed
 * text when the throwable or its message is null. A Success emits true and logs.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.logger.HanLog

suspend fun SpeakingCardViewModel.saveStudyRecordCollector(
    saveStudyRecord: HanResponse<Boolean>,
    scope: LiveDataScope<Boolean>
) {
    if (saveStudyRecord is Failure) {
        val errorMsg = saveStudyRecord.throwable?.message ?: "db save record error"
        HanLog.d("SpeakingCardViewModel", errorMsg)
    }

    if (saveStudyRecord is Success) {
        val value = saveStudyRecord.value!!
        scope.emit(true)
        HanLog.d("SpeakingCardViewModel", "db save record success")
    }
}
