/*
 * Wraps the write-practice endpoints of WriteApi, turning each call into a cold Flow that emits a
 * HanResponse: a Success with the payload or a Failure holding an exception. Each method builds
 * its request, calls the API, passes the result to HanRepositoryInterceptor's filter, then checks
 * state and payload before emitting. Exceptions thrown while requesting are caught inside the flow
 * and emitted as Failure. Callers share a single instance through the companion's instance
 * property.
 */
package com.dradatec.hanbook.write.api

import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.HanResult
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.model.HistoryInfo
import com.dradatec.hanbook.core.model.StudyHistory
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import com.dradatec.hanbook.write.ui.model.WriteEntity

import java.util.TreeMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import kotlin.jvm.JvmStatic

class WriteRepository private constructor() {

    private object SingletonHolder {
        val holder = WriteRepository()
    }

    /**
     * Built once per repository against AppConfig.URL, so every method shares the same service.
     */
    private val writeApi: WriteApi = NetworkFactory.createService(AppConfig.URL, WriteApi::class.java)

    suspend fun getWriteInfo(wid: String): Flow<HanResponse<WriteEntity>> {
        return flow {
            // 构造请求参数
            val params = TreeMap<String, Any>()
            params["wid"] = wid
            params["lang"] = 1
            // The signature is computed over the sorted TreeMap, so its keys and values must match
            // what is sent; lang here must stay equal to the literal 1 passed to getWriteInfo
            // below.
            val hanSign = RequestHeaderUtil.postSign(params)
            try {
                //网络请求
                val response: HanResult<WriteEntity> =
                    writeApi.getWriteInfo(hanSign, wid, 1)
                // A non-null result from filter means the interceptor rejected the response, and
                // it is emitted as the Failure unchanged.
                val error = HanRepositoryInterceptor.instance.filter(response)
                if (error == null) {
                    // A state of zero or less and a missing res both give the same
                    // IllegalArgumentException, so collectors cannot tell them apart.
                    if (response.state > 0) {
                        if (response.res != null) {
                            emit(Success(response.res!!))
                        } else {
                            emit(Failure(java.lang.IllegalArgumentException("the remote service callback data failure")))
                        }
                    } else {
                        emit(Failure(java.lang.IllegalArgumentException("the remote service callback data failure")))
                    }
                } else {
                    emit(Failure(error))
                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }
    }

    suspend fun getWriteResult(id: Int): Flow<HanResponse<StudyHistory>> {
        return flow {
            try {
                // Unlike the other two calls, this one sends no signature and no parameter map.
                val response: HanResult<HistoryInfo> = writeApi.getWriteResult(id)
                val error = HanRepositoryInterceptor.instance.filter(response)
                if (error == null) {
                    if (response.state > 0) {
                        if (response.res != null) {
                            // The flow type is StudyHistory, so only the info field of the
                            // HistoryInfo is emitted.
                            emit(Success(response.res!!.info))
                        } else {
                            emit(Failure(java.lang.IllegalArgumentException("the remote service callback data failure")))
                        }
                    } else {
                        emit(Failure(java.lang.IllegalArgumentException("the remote service callback data failure")))
                    }
                } else {
                    emit(Failure(error))
                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }
    }

    suspend fun submitLearnWrite(
        wid: String, wscore: Int, draw: String, source: String?
    ): Flow<HanResponse<Int>> {
        return flow {
            // 构造请求参数
            val params = TreeMap<String, Any>()
            params["type"] = 1
            params["wid"] = wid
            params["wscore"] = wscore
            params["draw"] = draw
            // A null or empty source falls back to "1" before signing, so the signature always
            // covers a source value.
            if (source.isNullOrEmpty()) {
                params["source"] = "1"
            } else {
                params["source"] = source
            }
            val hanSign = RequestHeaderUtil.postSign(params)
            try {
                //网络请求
                val response : HanUnitResult = writeApi.submitLearnWrite(hanSign, params)

                val error = HanRepositoryInterceptor.instance.filter(response)
                if (error == null) {
                    if (response.state > 0) {
                        // The response carries no payload, so the positive state itself is the
                        // Success value.
                        emit(Success(response.state))
                    } else {
                        emit(Failure(java.lang.IllegalArgumentException("submit failure")))
                    }
                } else {
                    emit(Failure(error))
                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }
    }

    companion object{
        /**
         * Lets Java callers read instance as a static member; it always returns the object held by
         * SingletonHolder.
         */
        @JvmStatic
        val instance: WriteRepository = SingletonHolder.holder
    }
}
