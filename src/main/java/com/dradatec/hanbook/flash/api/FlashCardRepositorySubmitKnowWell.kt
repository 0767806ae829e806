/*
 * Submits a flash card's "know well" result for a card id, correct count and step as a cold Flow.
 * The request is signed and sent only when the flow is collected, and its result is turned into a
 * Success or Failure emission instead of a thrown exception. A network or signing error ends the
 * flow after its Failure. Otherwise the response passes through the shared interceptor and a state
 * check before a payload is emitted.
 */
package com.dradatec.hanbook.flash.api

import android.util.Log
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.HanResult
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import java.util.TreeMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun FlashCardRepository.submitKnowWell(
    id: String,
    correct: Int,
    step: Int
): Flow<HanResponse<String>> = flow {
    var response: HanResult<String>
    // A TreeMap keeps keys sorted (correct, id, step), and this same map is both signed and sent,
    // so the signature covers exactly the sent parameters.
    val rMap = TreeMap<String, Any>().apply {
        put("id", id)
        put("correct", correct)
        put("step", step)
    }
    try {
        //创建签名
        val sign = RequestHeaderUtil.postSign(rMap)
        //发起请求
        response = flashCardApi.submitKnowWell(rMap, sign)
    } catch (e: Exception) {
        emit(Failure(e))
        // Returning here is required because the later block reads response, which is unassigned
        // when the request failed.
        return@flow
    }
    try {
        // A null result means the interceptor found nothing to reject; a non-null value is emitted
        // as the failure's cause.
        val filter = HanRepositoryInterceptor.instance.filter(response)
        if (filter == null) {
            Log.d(TAG, "submitKnowWell ===>" + gson.toJson(response))
            // Success needs both a positive state and a non-null res; for example, state 0 with a
            // body still yields Failure.
            if (response.state > 0 && response.res != null) {
                emit(Success(response.res!!))
            } else {
                emit(Failure(IllegalArgumentException("the remote service callback data failure")))
            }
        } else {
            emit(Failure(filter))
        }
    } catch (e: Exception) {
        emit(Failure(e))
    }
}
