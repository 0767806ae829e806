/*
 * Runs when a sex option request finishes, with or without an error, lowering requestCount and
 * hiding loading when it reaches zero.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.personal.ui.model.UserOption
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理 性别选项 异步数据请求结束，即加载状态显示结束
 *
 */
internal fun UserViewModel.endSexOptionRequestOnCompletion(
    collector: FlowCollector<HanResponse<ArrayList<UserOption>>>,
    throwable: Throwable?
) {
    // Example: with a purpose request also counted, the count goes from 2 to 1 here and loading
    // stays on.
    requestCount --
    if (requestCount == 0) {
        _loading.value = false
    }
}
