/*
 * Ends one sex option request after an error by decrementing the shared requestCount and hiding
 * loading once the count reaches zero.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.personal.ui.model.UserOption
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理 性别选项 异步数据请求异常，加载状态显示结束
 *
 */
internal fun UserViewModel.endSexOptionRequest(
    collector: FlowCollector<HanResponse<ArrayList<UserOption>>>,
    throwable: Throwable
) {
    // 异常则结束 loading 显示
    requestCount--
    if (requestCount == 0) {
        // Only the decrement that brings the count to zero clears the flag, so other counted
        // requests keep loading shown.
        _loading.value = false
    }
}
