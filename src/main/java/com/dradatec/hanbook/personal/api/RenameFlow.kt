/*
 * Renames the user identified by uid to uname through userInfoApi and returns a cold flow that
 * emits one HanResponse<Unit>. The keys are sorted in a TreeMap for RequestHeaderUtil.postSign,
 * and its result is sent with the raw uid and uname.
 */
package com.dradatec.hanbook.personal.api

import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import java.util.TreeMap
import kotlin.Unit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun UserInfoRepository.renameFlow(uid: String, uname: String): Flow<HanResponse<Unit>> =
    flow {
        val map = TreeMap<String, Any>().apply {
            put("uid", uid)
            put("uname", uname)
        }
        val perform = RequestHeaderUtil.postSign(map)
        val response = try {
            userInfoApi.rename(perform, uid, uname)
        } catch (e: Exception) {
            emit(Failure(e))
            return@flow
        }
        try {
            val exception = HanRepositoryInterceptor.instance.filter(response)
            if (exception == null) {
                // For example, state 0 with errmsg set emits a Failure that carries that message.
                if (response.state > 0) {
                    emit(Success(Unit))
                } else {
                    emit(Failure(IllegalArgumentException(response.errmsg)))
                }
            } else {
                emit(Failure(exception))
            }
        } catch (e: Exception) {
            // Exceptions thrown while filtering or reading the response also come out as Failure
            // instead of escaping the flow.
            emit(Failure(e))
        }
    }
