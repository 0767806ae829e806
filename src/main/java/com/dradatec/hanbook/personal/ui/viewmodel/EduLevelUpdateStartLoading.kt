/*
 * Shows the loading state when an education level update request starts by setting the shared
 * loading flag to true, without reading or changing requestCount.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.HanResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理 教育水平信息更新 异步数据请求发起 后的加载状态显示
 *
 */
internal fun UserViewModel.startEduLevelUpdateLoading(collector: FlowCollector<HanResponse<Unit>>) {
    _loading.value = true
}
