/*
 * Runs the education-level update through the repository and hooks its lifecycle into the view
 * model's loading and failure state. Each response it collects is passed on to the LiveData scope.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import androidx.lifecycle.LiveDataScope

import com.dradatec.hanbook.personal.api.UserInfoRepository

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class UpdateEduLevelScope(private val eduLevel: Int, private val viewModel: UserViewModel) {
    suspend operator fun invoke(liveData: LiveDataScope<Unit>) {
        // Because catch comes before onCompletion, the done handler sees a null cause after a
        // caught exception, and it clears loading either way.
        UserInfoRepository.getInstance()
            .updateUserInfo(null, eduLevel)
            .onStart(UpdateEduLevelStart(viewModel)::invoke)
            .catch(UpdateEduLevelError(viewModel)::invoke)
            .onCompletion(UpdateEduLevelDone(viewModel)::invoke)
            .collectLatest (UpdateEduLevelResult(viewModel, liveData)::invoke)
    }
}
