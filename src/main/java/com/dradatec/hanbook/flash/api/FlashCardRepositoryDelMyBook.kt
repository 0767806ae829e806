/*
 * Deletes the book entry with the given id through a signed POST and exposes the outcome as a cold
 * Flow of HanResponse. It follows the same path as the other calls: sign, then interceptor, then
 * state check.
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

internal fun FlashCardRepository.delMyBook(id: String): Flow<HanResponse<String>> =
    flow {
        try {
            val params = TreeMap<String, Any>().apply {
                put("id", id)
            }
            val sign = RequestHeaderUtil.postSign(params)
            val result = flashCardApi.delMyBook(params, sign)
            HanRepositoryInterceptor.instance.filter(result)?.let {
                emit(Failure(it))
                return@flow
            }
            Log.d(TAG, "delMyBook ===>${gson.toJson(result)}")
            // Any positive state counts as success; for example, 1 gives Success, while 0 or a
            // negative value gives a Failure wrapping IllegalArgumentException.
            if (result.state > 0) {
                emit(Success("删除成功"))
            } else {
                emit(Failure(IllegalArgumentException("the remote service callback data failure")))
            }
        } catch (e: Exception) {
            // Exceptions from signing, the API call or the JSON serialization for the log reach
            // the collector as Failure instead of being thrown.
            emit(Failure(e))
        }
    }
