/*
 * Marks the start of a sex option request, showing loading only when no other request is counted,
 * then adding it to requestCount.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.personal.ui.model.UserOption
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理 性别选项 异步数据请求开始前的加载状态 显示
 *
 */
internal fun UserViewModel.startSexOptionLoading(collector: FlowCollector<HanResponse<ArrayList<UserOption>>>)
{
    // Checking before incrementing sets the flag only on the 0 to 1 step.
    if (requestCount == 0) {
        _loading.value = true
    }
    requestCount++
}
