/*
 * Turns one page of speak content into view model state. Timeout and unknown-host errors set a
 * retry message and the no-network flag, and other failures set the error's message or a fallback.
 * A non-empty page goes to handleOriginData before the paging offset advances.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.study.ui.model.SpeakStudy
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class SpeakContentCollectBlock(
    private val model: SpeakingCardViewModel,
    private val scope: LiveDataScope<Boolean>
) :
    suspend (HanResponse<SpeakStudy>) -> Unit {
    override suspend fun invoke(response: HanResponse<SpeakStudy>) {
        if (response is Failure) {
            when (response.throwable) {
                is SocketTimeoutException, is UnknownHostException -> {
                    model._failure.value = "Please check your network and refresh to try again"
                    model._noNetworkEmpty.value = true
                }
                else -> {
                    if (response.throwable?.message.isNullOrEmpty())
                        model._failure.value = "get remote data failure"
                    else
                        model._failure.value = response.throwable?.message
                }
            }
        }
        if (response is Success) {
            // An empty list is treated as an error, so skip does not move and nothing is emitted.
            if (response.value.list.isEmpty()) model._failure.value = "remote data error"
            else {
                model.handleOriginData(response.value)
                // For example, skip 40 plus a page of 5 gives skip 45, which emits true when total
                // is 45 and false when total is 60.
                model.skip = (model.skip + response.value.list.size)
                // Emits true once every item has been loaded
                scope.emit(response.value.total <= model.skip)
            }
        }
    }
}
