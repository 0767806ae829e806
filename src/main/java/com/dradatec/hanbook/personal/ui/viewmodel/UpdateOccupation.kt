package com.dradatec.hanbook.personal.ui.viewmodel

import androidx.lifecycle.LiveDataScope

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.personal.api.UserInfoRepository

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Loading is raised before the request and cleared on completion. A thrown exception is reported
 * through _failure by catch, clears loading and emits nothing.
 */
internal suspend fun UserViewModel.updateOccupation(
    scope: LiveDataScope<Unit>,
    occup: Int
) = UserInfoRepository
    .instance
    .updateUserInfo(occup = occup)
    .onStart { showOccupationLoading() }
    .catch {
        hideOccupationLoadingOnError()
        _failure.value = it.message ?: "update occupation failure"
    }
    .onCompletion { hideOccupationLoading() }
    .collectLatest { response: HanResponse<Unit> ->
        collectOccupationResponse(
            scope = scope,
            response = response,
        )
    }
