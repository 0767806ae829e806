/*
 * Applies a usage response to DictViewModel: a failure sets an error message, a success stores the
 * usage list under curWid and emits true, and in both cases assembleListData rebuilds the list
 * when isAdd is false.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.dictionary.ui.model.UsageEntity
import java.net.SocketTimeoutException
import java.net.UnknownHostException

suspend fun DictViewModel.handleUsageResponse(response: HanResponse<UsageEntity>, isAdd: Boolean, scope: LiveDataScope<Boolean>) {
    if (response is Failure) {
        val throwable = response.throwable
        _failure.value = when {
            throwable is SocketTimeoutException || throwable is UnknownHostException ->
                "Please check your network and refresh to try again"
            throwable?.message.isNullOrEmpty() -> "get entry usage data failure"
            else -> throwable!!.message
        }
        // A failure emits nothing to scope, so observers only ever receive true.
        if (!isAdd)
            assembleListData()
        return
    }
    if (response is Success<UsageEntity>) {
        // curWid is read when the response arrives, and any list already stored for that wid is
        // replaced.
        usageMap[curWid] = response.value.list
        scope.emit(true)
        if (!isAdd)
            assembleListData()
    }
}
