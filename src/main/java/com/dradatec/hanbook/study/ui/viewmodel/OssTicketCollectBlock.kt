/*
 * Collects upload-ticket responses for a speaking card. A Failure shows a toast and raises the
 * ticket-failure flag. A Success writes the returned path and domain onto the view model's commit
 * and its current history entry, then stores the ticket and emits it to the LiveData.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.core.appscope.model.OSSTicket
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.logger.HanLog

class OssTicketCollectBlock(
    private val model: SpeakingCardViewModel,
    private val scope: LiveDataScope<OSSTicket>
) :
    suspend (HanResponse<OSSTicket>) -> Unit {
    override suspend fun invoke(response: HanResponse<OSSTicket>) {
        if (response is Failure) {
            ToastUtil.showToast(response.throwable?.message ?: "get oss upload ticket failure")
            model._ticketFailure.value = true
        }
        if (response is Success) {
            val oss = response.value
            // speakCommit must be set before the ticket arrives, or this line throws.
            model.speakCommit!!.audio = oss.path
            // Attach the uploaded audio location to the matching history entry of the current stage
            when (model.stage) {
                0 -> {
                    // Stage 0 updates the newest word entry only when the evaluation was positive,
                    // and last() throws if that history is empty.
                    if (model._evaPositive.value == true) {
                        model.recordWord!!.history.last().let {
                            it.domain = oss.domain
                            it.audio = oss.path
                        }
                    }
                }
                2 -> {
                    // Stage 2 finds the entry for the current content by id, and no match leaves
                    // history unchanged. Other stages skip this step and only set the commit audio
                    // and the ticket.
                    model.recordTalk!!.history.find { it.content_id == model.curContent!!.id }
                        ?.let {
                            it.domain = oss.domain
                            it.audio = oss.path
                        }
                }
            }
            model.ticket = oss
            scope.emit(oss)
            HanLog.i("TicketLog", "#==> ticket get success")
        }
    }
}
