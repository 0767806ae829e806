/*
 * Runs the gender update through the repository with the given sex code and hooks its lifecycle
 * into the view model's loading and failure state. Collected responses go to the LiveData scope.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import androidx.lifecycle.LiveDataScope

import com.dradatec.hanbook.personal.api.UserInfoRepository

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class UpdateGenderScope(private val sex: Int, private val viewModel: UserViewModel) {
    suspend operator fun invoke(liveData: LiveDataScope<Unit>) {
        // Because catch comes before onCompletion, the done handler sees a null cause after a
        // caught exception, and it still clears loading.
        UserInfoRepository.getInstance()
            .updateUserInfo(sex)
            .onStart(UpdateGenderStart(viewModel)::invoke)
            .catch(UpdateGenderError(viewModel)::invoke)
            .onCompletion(UpdateGenderDone(viewModel)::invoke)
            .collectLatest (UpdateGenderResult(viewModel, liveData)::invoke)
    }
}
