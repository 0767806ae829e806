/*
 * Wraps the read-aloud network endpoints so that each call returns a cold Flow that emits one
 * Success or one Failure when collected. Most methods build a sorted TreeMap of parameters, sign
 * it with RequestHeaderUtil.postSign and send both through the ReadApi service. The response then
 * goes to HanRepositoryInterceptor.filter, and only when that returns null do the state and res
 * fields decide the result. Errors thrown after the signing step are emitted as Failure and are
 * not thrown to the collector, with the exceptions noted on each method.
 */
package com.dradatec.hanbook.read.api

import com.google.gson.Gson
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow
import java.util.TreeMap

class ReadRepository {

    /**
     * Built once per repository, so every caller that goes through instance shares this one
     * service object.
     */
    private val readApi = NetworkFactory
        .createService(AppConfig.URL, ReadApi::class.java)

    private val gson = Gson()
    private val TAG = ReadRepository::class.simpleName

    /**
     * The instance field reads the holder's single repository, so callers that use it share one
     * readApi. The constructor stays public, so other instances can still be made.
     */
    companion object {
        @JvmStatic
        val instance: ReadRepository = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = ReadRepository()
    }


    /**
     * Emits Success carrying the numeric state, not a response body. Every argument except type is
     * sent as a string.
     */
    suspend fun submitReadResult(type: Int,
                                 wid: String,
                                 ascore: String,
                                 audio: String,
                                 pron: String,
                                 seconds: String,
                                 eval: String,
                                 source: String?)= flow {
        try {
            // The TreeMap keeps its keys sorted, so the map that is signed and sent iterates in
            // the same order whatever order the puts run in.
            val map = TreeMap<String, Any>().apply {
                put("type", type)
                // The id goes under a key chosen by type. For example, type 1 with wid "42" sends
                // wid=42, while type 2 sends sid=42.
                if (type == 1) {
                    put("wid", wid)
                } else {
                    put("sid", wid)
                }
                put("ascore", ascore)
                put("audio", audio)
                put("pron", pron)
                put("seconds", seconds)
                put("eval", eval)
                // Both a null and an empty source fall back to "1".
                if (source.isNullOrEmpty()) {
                    put("source", "1")
                } else {
                    put("source", source)
                }
            }


            val sign = RequestHeaderUtil.postSign(map)
            val result = readApi.submitReadResult(map,sign)
            // A null from filter means the response passed. Any other value is forwarded as the
            // Failure cause.
            HanRepositoryInterceptor.instance.filter(result).let {

                if (it == null) {
                    // A state of zero or below counts as a failure even when the interceptor
                    // accepted the response.
                    if (result.state > 0) {
                        emit(Success(result.state))
                    } else {
                        emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                    }

                } else {
                    emit(Failure(it))
                }
            }

        } catch (e: Exception) {
            // Rethrowing cancellation lets the collecting coroutine stop normally instead of
            // receiving a Failure emission.
            if (e is CancellationException) throw e
            emit(Failure(e))
        }

    }




    suspend fun getReadWordAndExample(wid: String)= flow {
        try {
            val map = TreeMap<String, Any>().apply{
                put("wid", wid)
            }


            val sign = RequestHeaderUtil.postSign(map)
            val result = readApi.getReadWordAndExample(map,sign)

            HanRepositoryInterceptor.instance.filter(result).let {
                if (it == null) {
                    // The whole response is logged as JSON before its state is checked.
                    HanLog.d(TAG,"getReadWordAndExample ===>"+gson.toJson(result))
                    // Success needs both a positive state and a non-null res. Otherwise a generic
                    // IllegalArgumentException is emitted.
                    if (result.state > 0 && result.res!= null) {
                        emit(Success(result.res!!))
                    } else {
                        emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                    }
                } else {
                    emit(Failure(it))
                }
            }

        } catch (e: Exception) {
            emit(Failure(e))
        }
    }


    /**
     * Sends id and type exactly as given, with no key mapping, unlike submitReadResult.
     */
    suspend fun getReadWordOrExample(id: String,type:String) = flow {
        try {

            val map = TreeMap<String, Any>().apply {
                put("id", id)
                put("type",type)
            }

            val sign = RequestHeaderUtil.postSign(map)
            val result = readApi.getReadWordOrExample(map,sign)
                HanRepositoryInterceptor.instance.filter(result).let {
                if (it == null) {
                    HanLog.d(TAG,"getReadWordOrExample ===>"+gson.toJson(result))
                    if (result.state > 0 && result.res!= null) {
                        emit(Success(result.res!!))
                    } else {
                        emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                    }

                } else {
                    emit(Failure(it))
                }
            }

        } catch (e: Exception) {
            emit(Failure(e))
        }
    }

    suspend fun uploadTicket(type: String,
                             fileName: String)= flow {
        // The map and signature are built before the try, so an exception thrown by postSign
        // reaches the collector instead of becoming a Failure.
        val map = TreeMap<String, Any>().apply {
            put("path", type)
            put("file",fileName)
        }

        val sign = RequestHeaderUtil.postSign(map)
        try {
            // The signature comes before the map here, matching this ReadApi method's parameter
            // order.
            val result = readApi.uploadTicket(sign,map)

            HanRepositoryInterceptor.instance.filter(result).let {
                if (it == null) {
                    if (result.state > 0 && result.res!= null) {
                        emit(Success(result.res!!))
                    } else {
                        // The server's errmsg becomes the exception message, unlike the generic
                        // text used elsewhere.
                        emit(Failure(IllegalArgumentException(result.errmsg)))
                    }

                } else {
                    emit(Failure(it))
                }
            }

        } catch (e: Exception) {
            emit(Failure(e))
        }
    }


    /**
     * Sends only the id, with no signed parameter map, and emits just the info part of res.
     */
    suspend fun getReadHistory(id: Int)= flow {
        try {

            val result = readApi.getReadHistory(id)


            HanRepositoryInterceptor.instance.filter(result).let {


                if (it == null) {

                    if (result.state > 0 && result.res!= null) {
                        emit(Success(result.res!!.info))
                    } else {
                        emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                    }

                } else {
                    emit(Failure(it))
                }
            }

        } catch (e: Exception) {
            emit(Failure(e))
        }


    }

    suspend fun submitSingleWordResult(type: String,
                                       name: String,
                                       py: String,
                                       audio: String,
                                       ascore: String,

                                       pron: String,
                                       eval: String,
                                       seconds: String) = flow {
        // Signed outside the try, as in uploadTicket.
        val map = TreeMap<String, Any>().apply {

            put("type", type)
            put("name", name)
            put("py",py)
            put("audio", audio)
            put("ascore", ascore)
            put("pron", pron)
            put("eval", eval)
            put("seconds",seconds)

        }
        val sign = RequestHeaderUtil.postSign(map)
        try {
            val result = readApi.submitSingleWordResult(map, sign)
            // This method skips the interceptor filter, so only a positive state decides success,
            // and errmsg becomes the failure message.
            if (result.state > 0) {
                emit(Success(result.state))
            } else {
                emit(Failure(IllegalArgumentException(result.errmsg)))
            }



        } catch (e: Exception) {
            emit(Failure(e))
        }

    }


}
