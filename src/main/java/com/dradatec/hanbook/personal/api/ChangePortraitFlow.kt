/*
 * Changes the portrait value onpic for uid through userInfoApi and reports the result as one
 * HanResponse<Unit> from a cold flow. Unlike the calls that take separate fields, changePortrait
 * receives the same TreeMap that RequestHeaderUtil.postSign read, so both see identical
 * parameters.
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

fun UserInfoRepository.changePortraitFlow(uid: String, onpic: String): Flow<HanResponse<Unit>> =
    flow {
        val map = TreeMap<String, Any>().apply {
            put("uid", uid)
            put("onpic", onpic)
        }
        val perform = RequestHeaderUtil.postSign(map)
        val response = try {
            userInfoApi.changePortrait(perform, map)
        } catch (e: Exception) {
            emit(Failure(e))
            return@flow
        }
        try {
            // A non-null exception from the interceptor takes precedence; state is checked only
            // when there is none, and a positive value emits Success(Unit).
            val exception = HanRepositoryInterceptor.instance.filter(response)
            if (exception == null) {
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
