/*
 * Deletes the words listed in ids from book bid under aid through a signed POST, and reports the
 * outcome as a cold Flow of HanResponse.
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

internal fun FlashCardRepository.delBookWord(aid: String, bid: String, ids: String): Flow<HanResponse<String>> =
    flow {
        try {
            // TreeMap iterates keys in sorted order (here aid, bid, ids), so the map given to
            // postSign and to the request has the same key order whatever order the puts use.
            val params = TreeMap<String, Any>().apply {
                put("aid", aid)
                put("bid", bid)
                put("ids", ids)
            }
            val sign = RequestHeaderUtil.postSign(params)
            val result = flashCardApi.delBookWord(params, sign)
            // A non-null interceptor result ends the flow with that Failure before the log and the
            // state check.
            HanRepositoryInterceptor.instance.filter(result)?.let {
                emit(Failure(it))
                return@flow
            }
            Log.d(TAG, "delBookWord ===>${gson.toJson(result)}")
            if (result.state > 0) {
                emit(Success("删除成功"))
            } else {
                emit(Failure(IllegalArgumentException("the remote service callback data failure")))
            }
        } catch (e: Exception) {
            emit(Failure(e))
        }
    }
