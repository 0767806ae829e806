/*
 * Binds an email address with the given code through userInfoApi and emits one HanResponse<Unit>
 * when collected. A sorted map feeds RequestHeaderUtil.postSign, and its result goes to bindEmail
 * along with the raw email and code.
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

fun UserInfoRepository.bindEmailFlow(email: String, code: String): Flow<HanResponse<Unit>> =
    flow {
        // TreeMap sorts its keys, so code comes before email in the map given to postSign.
        val map = TreeMap<String, Any>().apply {
            put("email", email)
            put("code", code)
        }
        val perform = RequestHeaderUtil.postSign(map)
        val response = try {
            userInfoApi.bindEmail(perform, email, code)
        } catch (e: Exception) {
            emit(Failure(e))
            return@flow
        }
        try {
            val exception = HanRepositoryInterceptor.instance.filter(response)
            if (exception == null) {
                // Only a positive state counts as success; for a state of 0 or below, errmsg
                // becomes the IllegalArgumentException message.
                if (response.state > 0) {
                    emit(Success(Unit))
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
