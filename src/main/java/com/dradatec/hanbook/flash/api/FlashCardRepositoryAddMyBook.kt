/*
 * Adds the book identified by bid through a signed POST on flashCardApi and exposes the outcome as
 * a cold Flow, so the request runs again on each collection. The sorted parameters are signed, the
 * response passes HanRepositoryInterceptor first, and a positive state yields Success with a fixed
 * message, while a non-positive state or any thrown exception yields Failure.
 */
package com.dradatec.hanbook.flash.api

import android.util.Log
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.TreeMap

internal fun FlashCardRepository.addMyBook(bid: String): Flow<HanResponse<String>> =
    flow {
        try {
            val params = TreeMap<String, Any>().apply {
                put("bid", bid)
            }
            val sign = RequestHeaderUtil.postSign(params)
            val result = flashCardApi.addMyBook(params, sign)
            // A non-null value from the interceptor is emitted as Failure and ends the flow, so
            // filtered responses are never logged.
            HanRepositoryInterceptor.instance.filter(result)?.let {
                emit(Failure(it))
                return@flow
            }
            Log.d(TAG, "addMyBook ===>${gson.toJson(result)}")
            if (result.state > 0) {
                emit(Success("添加成功"))
            } else {
                emit(Failure(IllegalArgumentException("the remote service callback data failure")))
            }
        } catch (e: Exception) {
            emit(Failure(e))
        }
    }
