/*
 * Starts speaking-card learning for book bid through a signed POST and reports only success or
 * failure, as a cold Flow of HanResponse<Unit>.
 */
package com.dradatec.hanbook.flash.api

import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.TreeMap

internal fun FlashCardRepository.startSpeakingCardLearn(bid: String): Flow<HanResponse<Unit>> =
    flow {
        try {
            val params = TreeMap<String, Any>().apply {
                put("bid", bid)
            }
            val sign = RequestHeaderUtil.postSign(params)
            // Unlike the other calls, this response is not logged; only its interceptor result and
            // its state are used.
            val result = flashCardApi.startSpeakingCardLearn(params, sign)
            HanRepositoryInterceptor.instance.filter(result)?.let {
                emit(Failure(it))
                return@flow
            }
            if (result.state > 0) {
                // Success carries Unit because nothing from the response beyond state is passed
                // on.
                emit(Success(Unit))
            } else {
                emit(Failure(IllegalArgumentException("the remote service callback data failure")))
            }
        } catch (e: Exception) {
            emit(Failure(e))
        }
    }
