/*
 * Handles the result of submitting a read. A Failure shows a toast and sets _readResultFailure. A
 * Success marks resultSubmitFinish and emits true.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.logger.HanLog

suspend fun SpeakingCardViewModel.submitReadResultCollector(it: HanResponse<Int>, scope: LiveDataScope<Boolean>) {
    if (it is Failure) {
        ToastUtil.showToast(it.throwable?.message ?: "submit read result failure")
        _readResultFailure.value = true
    }

    if (it is Success) {
        val value = it.value!!
        HanLog.i("JGeekDev", "#==> submit read success")
        resultSubmitFinish = true
        // In stage 2 the returned Int becomes shareId on the talk history entry matching
        // curContent; no match changes nothing.
        if (stage == 2) {
            val history = recordTalk!!.history.find { h ->
                h.content_id == curContent!!.id
            }
            history?.shareId = value
        }
        scope.emit(true)
    }
}
