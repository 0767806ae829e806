/*
 * Applies a sex option response to the view model: a failure is only logged, while a success
 * replaces the contents of sexOptions.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.personal.ui.model.UserOption

/**
 * 处理 性别选项 响应结果 并 更新到 sexOptions
 *
 */
internal fun UserViewModel.handleSexOptionResponse(
    response: HanResponse<ArrayList<UserOption>>) {
    if (response is Failure) {
        // Falls back to a fixed message when the failure has no throwable or its message is null;
        // sexOptions keeps its previous items.
        HanLog.d("UserViewModel", response.throwable?.message ?: "get sex option failure")
    }
    if (response is Success) {
        // Clearing before adding makes the list hold exactly the latest result instead of
        // appending to earlier entries.
        sexOptions.clear()
        sexOptions.addAll(response.value)
    }
}
