/*
 * Loads one page of speak content for the given bid and emits whether every item has been loaded.
 * It wraps the repository flow with the start, catch, completion and collect blocks.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.study.api.StudyRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class SpeakContentLiveDataBlock(
    private val bid: String,
    private val model: SpeakingCardViewModel
) {
    suspend operator fun invoke(scope: LiveDataScope<Boolean>) {
        // The offset is read from model.skip at call time, so each call fetches the page after the
        // items already collected. onStart sets the loading flag before upstream collection
        // begins.
        StudyRepository.instance
            .getSpeakContent(bid, model.skip)
            .onStart(
                SpeakContentStartBlock(model)
            )
            .catch(
                SpeakContentCatchBlock(model)
            )
            .onCompletion(
                SpeakContentCompletionBlock(model)
            )
            .collectLatest(
                SpeakContentCollectBlock(
                    model,
                    scope
                )
            )
    }
}
