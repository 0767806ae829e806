package com.dradatec.hanbook.personal.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * The loading steps of ChangePortraitBlock: shown from the start, hidden on an error and at the end.
 */
internal fun changePortraitOnStart(model: UserViewModel): suspend FlowCollector<HanResponse<Unit>>.() -> Unit =
    { model._loading.value = true }

internal fun changePortraitCatch(model: UserViewModel): suspend FlowCollector<HanResponse<Unit>>.(Throwable) -> Unit =
    { model._loading.value = false }

internal fun changePortraitOnCompletion(model: UserViewModel): suspend FlowCollector<HanResponse<Unit>>.(Throwable?) -> Unit =
    { model._loading.value = false }
