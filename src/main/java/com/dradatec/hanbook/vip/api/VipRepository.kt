/*
 * Wraps the VIP remote API in a process-wide singleton that exposes each call as a cold Flow of
 * HanResponse. Calling a method sends nothing: each collection of the flow runs the request,
 * passes the raw result through HanRepositoryInterceptor's filter, and emits a Failure or a
 * Success. A non-null filter result takes priority; otherwise a positive state gives Success, and
 * the calls that return a payload also need a non-null res. Exceptions thrown inside the try
 * blocks are emitted as Failure rather than rethrown to the collector.
 */
package com.dradatec.hanbook.vip.api

import com.google.gson.Gson
import com.dradatec.hanbook.core.base.model.Page
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.vip.ui.model.FeedbackEntity
import com.dradatec.hanbook.vip.ui.model.MessageEntity
import java.util.TreeMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The private constructor leaves instance as the only way to reach the repository, so vipApi and
 * gson are shared by every caller.
 */
class VipRepository private constructor() {
    /**
     * AppConfig.URL is read once, when the singleton is built, and that value is what
     * createService receives.
     */
    private val vipApi: VipApi = NetworkFactory.createService(AppConfig.URL, VipApi::class.java)
    /**
     * Used only to serialise results for debug logging.
     */
    private val gson = Gson()

    companion object {
        @JvmStatic
        val instance: VipRepository = SingletonHolder.holder
    }

    /**
     * Holds the single repository, which is created when the companion's instance is first
     * initialised.
     */
    private object SingletonHolder {
        val holder = VipRepository()
    }


    suspend fun getMessageList(skip: Int, psize: Int): Flow<HanResponse<Page<MessageEntity>>> {
        return flow {
            try {
                val result = vipApi.getMessageList(skip, psize)
                val error = HanRepositoryInterceptor.instance.filter(result)
                if (error != null) {
                    emit(Failure(error))
                } else {
                    HanLog.d(this::class.java.simpleName, "getMessageList ===>${gson.toJson(result)}")
                    // Both checks are needed: a positive state with a null res still ends as
                    // Failure, and so does a state of 0 or below.
                    if (result.state > 0 && result.res != null) {
                        emit(Success(result.res!!))
                    } else {
                        emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                    }
                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }
    }

    suspend fun submitMessageRead(id: String): Flow<HanResponse<Unit>> {
        return flow {
            // TreeMap keeps the keys sorted, so the map given to postSign and to the API iterates
            // in a fixed key order.
            val params = TreeMap<String, Any>()
            params["id"] = id
            try {
                // Signing is inside the try, so an error from postSign is emitted as a Failure.
                val sign = RequestHeaderUtil.postSign(params)
                val result = vipApi.submitMessageRead(params, sign)
                val error = HanRepositoryInterceptor.instance.filter(result)
                if (error != null) {
                    emit(Failure(error))
                } else {
                    HanLog.d(this::class.java.simpleName, "submitMessageRead ===>${gson.toJson(result)}")
                    if (result.state > 0) {
                        emit(Success(Unit))
                    } else {
                        emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                    }
                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }
    }

    suspend fun getFeedbackTag(): Flow<HanResponse<FeedbackEntity>> {
        return flow {
            try {
                val result = vipApi.getFeedbackTag()
                val error = HanRepositoryInterceptor.instance.filter(result)
                if (error != null) {
                    emit(Failure(error))
                } else {
                    if (result.state > 0 && result.res != null) {
                        emit(Success(result.res!!))
                    } else {
                        emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                    }
                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }
    }

    /**
     * Only func and probs are always sent, and each other field is added only when it is
     * non-empty. For example, addFeedback(2, content = "hi") sends content=hi, func=2 and
     * probs="", sorted in that key order.
     */
    suspend fun addFeedback(func: Int, probs: String = "", eid: String = "", imgs: String = "", content: String = "", contact: String = ""): Flow<HanResponse<Unit>> {
        return flow {
            val params = TreeMap<String, Any>()
            params["func"] = func
            params["probs"] = probs
            if (eid.isNotEmpty()) {
                params["eid"] = eid
            }
            if (imgs.isNotEmpty()) {
                params["imgs"] = imgs
            }
            if (content.isNotEmpty()) {
                params["content"] = content
            }
            if (contact.isNotEmpty()) {
                params["contact"] = contact
            }
            // Here signing runs before the try, so an exception from postSign reaches the
            // collector instead of being emitted as Failure.
            val sign = RequestHeaderUtil.postSign(params)
            try {
                val result = vipApi.addFeedback(sign, params)
                val error = HanRepositoryInterceptor.instance.filter(result)
                if (error != null) {
                    emit(Failure(error))
                } else {
                    // Only state is checked because this call yields Unit, and any res is ignored.
                    if (result.state > 0) {
                        emit(Success(Unit))
                    } else {
                        emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                    }
                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }
    }

}
