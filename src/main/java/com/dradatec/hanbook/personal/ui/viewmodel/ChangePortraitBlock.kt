package com.dradatec.hanbook.personal.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.personal.api.UserInfoRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Uploads the portrait at the model's upload path and emits the result into the live data scope.
 */
internal class ChangePortraitBlock(private val uid: String, private val model: UserViewModel) {

    /**
     * Suspends until the upload flow finishes. collectLatest cancels an unfinished collector call
     * when a newer response arrives, so only the latest response is fully handled.
     */
    suspend operator fun invoke(scope: LiveDataScope<Unit>) {
        UserInfoRepository.getInstance().changePortrait(uid, model.uploadPath)
            .onStart(changePortraitOnStart(model))
            .catch(changePortraitCatch(model))
            .onCompletion(changePortraitOnCompletion(model))
            .collectLatest(ChangePortraitCollector(model, scope)::invoke)
    }
}
