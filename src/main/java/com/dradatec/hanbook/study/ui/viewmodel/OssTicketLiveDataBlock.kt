/*
 * Requests an upload ticket for the given type and the view model's current audio name, then feeds
 * every response into OssTicketCollectBlock, which emits successful tickets into the LiveData
 * scope.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.core.appscope.model.OSSTicket
import com.dradatec.hanbook.study.api.StudyRepository
import kotlinx.coroutines.flow.collectLatest

class OssTicketLiveDataBlock(
    private val type: String,
    private val model: SpeakingCardViewModel
) {
    suspend operator fun invoke(scope: LiveDataScope<OSSTicket>) {
        StudyRepository.instance
            .getOSSTicket(type, model.iseAudioName)
            .collectLatest(
                OssTicketCollectBlock(
                model,
                scope
            )
            )
    }
}
