/*
 * Sends an invite code and a registration code through userInfoApi and reports the outcome as one
 * HanResponse from a cold flow. The parameters go through RequestHeaderUtil.postSign first, and
 * call errors, interceptor exceptions and non-positive states all become Failure.
 */
package com.dradatec.hanbook.personal.api

import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import java.util.TreeMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun UserInfoRepository.addInviteCodeFlow(code: String, regcode: String): Flow<HanResponse<String>> =
    flow {
        val map = TreeMap<String, Any>().apply {
            put("code", code)
            put("regcode", regcode)
        }
        val perform = RequestHeaderUtil.postSign(map)
        val response = try {
            userInfoApi.addInviteCode(perform, code, regcode)
        } catch (e: Exception) {
            emit(Failure(e))
            // Returning here skips response handling, so a failed call yields exactly one Failure.
            return@flow
        }

        try {
            val exception = HanRepositoryInterceptor.instance.filter(response)
            if (exception == null) {
                // The interceptor result wins over state; when there is none, state 1 emits
                // Success with an empty string, while 0 or below wraps errmsg.
                if (response.state > 0) {
                    emit(Success(""))
                } else {
                    emit(Failure(IllegalArgumentException(response.errmsg)))
                }
            } else {
                emit(Failure(exception))
            }
        } catch (e: Exception) {
            emit(Failure(e))
        }
    }
