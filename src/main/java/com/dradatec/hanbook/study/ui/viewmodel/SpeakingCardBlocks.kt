/*
 * Most returned lambdas only pass their receiver scope or response on to a view-model method, or
 * to a block object made on each run. Because every builder call returns a new lambda, the
 * arguments are captured at that call. entryBriefBlock and deleteStudyRecordCollector carry their
 * own logic, and so does submitSpeakCardCollector, which either emits or sets submitError.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.appscope.model.OSSTicket
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.logger.HanLog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * The blocks SpeakingCardViewModel hands to liveData {} and to its flow operators, each joining
 * the split-out pieces of this package.
 */
fun studyRecordBlock(bid: String, uid: String, model: SpeakingCardViewModel): suspend LiveDataScope<Boolean>.() -> Unit =
    { model.getStudyRecordBlock(bid, uid, this) }

/**
 * Inside the lambda, the two-argument call resolves to another saveStudyRecordCollector, not back
 * to this one-argument extension, so it does not recurse.
 */
fun SpeakingCardViewModel.saveStudyRecordCollector(scope: LiveDataScope<Boolean>): suspend (HanResponse<Boolean>) -> Unit =
    { saveStudyRecordCollector(it, scope) }

/**
 * Only logs: neither outcome emits, so a delete changes no LiveData.
 */
fun deleteStudyRecordCollector(): suspend (HanResponse<Boolean>) -> Unit = {
    if (it is Failure) HanLog.d("SpeakingCardViewModel", it.throwable?.message ?: "db delete record error")
    if (it is Success) HanLog.d("SpeakingCardViewModel", "db delete record success")
}

/**
 * A fresh SpeakContentLiveDataBlock is made on every run of the liveData block and invoked with
 * its scope.
 */
fun speakContentBlock(bid: String, model: SpeakingCardViewModel): suspend LiveDataScope<Boolean>.() -> Unit =
    { SpeakContentLiveDataBlock(bid, model)(this) }

/**
 * loading goes true when collection starts and false on error or completion. catch swallows
 * exceptions from the repository flow and from onStart, so in that case the LiveData gets no value
 * at all.
 */
fun entryBriefBlock(zh: String, py: String, model: SpeakingCardViewModel): suspend LiveDataScope<Boolean>.() -> Unit = {
    CommonRepository.instance.getEntryBrief(zh, py, false)
        .onStart { model._loading.value = true }
        .catch { model._loading.value = false }
        .onCompletion { model._loading.value = false }
        .collectLatest {
            // A failure stores a message before emitting false, using a fixed fallback when the
            // throwable or its message is null.
            if (it is Failure) {
                model._failure.value = it.throwable?.message ?: "entry information does not exist"
                emit(false)
            }
            if (it is Success) {
                // wordBrief is set before true is emitted, so an observer reacting to true reads
                // the new brief.
                model.wordBrief = it.value
                emit(true)
            }
        }
}

fun addCollectWordBlock(wid: String, model: SpeakingCardViewModel): suspend LiveDataScope<Unit>.() -> Unit =
    { model.addCollectWordLiveData(wid, this) }

fun delCollectWordBlock(wid: String, model: SpeakingCardViewModel): suspend LiveDataScope<Unit>.() -> Unit =
    { model.delCollectWordLiveData(wid, this) }

fun ossTicketBlock(type: String, model: SpeakingCardViewModel): suspend LiveDataScope<OSSTicket>.() -> Unit =
    { OssTicketLiveDataBlock(type, model)(this) }

fun submitReadResultCollector(model: SpeakingCardViewModel, scope: LiveDataScope<Boolean>): suspend (HanResponse<Int>) -> Unit =
    { model.submitReadResultCollector(it, scope) }

/**
 * These three fit the onStart, catch and onCompletion parameters of a Flow<HanResponse<Unit>> and
 * pass the collector on to the view model.
 */
fun submitSpeakCardStart(model: SpeakingCardViewModel): suspend FlowCollector<HanResponse<Unit>>.() -> Unit =
    { model.submitSpeakCardStart(this) }

fun submitSpeakCardError(model: SpeakingCardViewModel): suspend FlowCollector<HanResponse<Unit>>.(Throwable) -> Unit =
    { model.submitSpeakCardCatch(this, it) }

fun submitSpeakCardCompletion(model: SpeakingCardViewModel): suspend FlowCollector<HanResponse<Unit>>.(Throwable?) -> Unit =
    { model.submitSpeakCardFinally(this, it) }

/** Success reaches the observer; a failure raises submitError, which shows the retry view. */
fun submitSpeakCardCollector(model: SpeakingCardViewModel, scope: LiveDataScope<Unit>): suspend (HanResponse<Unit>) -> Unit = {
    if (it is Failure) model._submitError.value = it.throwable?.message ?: "submit speaking card failure"
    if (it is Success) scope.emit(Unit)
}
