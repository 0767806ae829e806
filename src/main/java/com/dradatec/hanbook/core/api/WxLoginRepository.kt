/*
 * Wraps WxLoginApi calls in cold flows that emit a HanResponse: Success with the raw body string,
 * or Failure for an empty body or a thrown exception. The service is built once per repository by
 * NetworkFactory.createPureService with a JsonConverterFactory. No request runs until a flow is
 * collected.
 */
package com.dradatec.hanbook.core.api

import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.JsonConverterFactory
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class WxLoginRepository {

    private val wxLoginApi: WxLoginApi = NetworkFactory.createPureService(
        WxLoginApi::class.java,
        JsonConverterFactory()
    )

    suspend fun getWxAccessToken(
        url: String,
        appId: String,
        appSec: String,
        code: String,
        grantType: String
    ): Flow<HanResponse<String>> = flow {
        try {
            val accessToken =
                wxLoginApi.getWxAccessToken(url, appId, appSec, code, grantType)
            // An empty body counts as failure, so Success never carries an empty string.
            if (accessToken.isNotEmpty()) {
                emit(Success(accessToken))
            } else {
                emit(Failure(IllegalArgumentException("get wechat access token failure")))
            }
        } catch (ex: Exception) {
            emit(Failure(ex))
        }
    }

    suspend fun getWxInfo(
        url: String,
        token: String,
        openId: String,
    ): Flow<HanResponse<String>> = flow {
        try {
            val wxInfo = wxLoginApi.getWxInfo(url, token, openId)
            // Same empty-body rule as getWxAccessToken.
            if (wxInfo.isNotEmpty()) {
                emit(Success(wxInfo))
            } else {
                emit(Failure(IllegalArgumentException("get wechat authorized info failure")))
            }
        } catch (ex: Exception) {
            emit(Failure(ex))
        }
    }
}
