/*
 * Wraps each call to the search service in a cold Flow that emits exactly one HanResponse: Success
 * with the payload, or Failure with an exception. Most methods take the same path: put the query
 * in a TreeMap, sign it with RequestHeaderUtil.postSign, call SearchApi, let
 * HanRepositoryInterceptor reject the response, log it as JSON, then check state and res. No
 * request is made until the returned flow is collected, and each new collection sends the request
 * again. Callers share one instance through getInstance, so they also share searchApi and gson.
 */
package com.dradatec.hanbook.search.api

import com.google.gson.Gson
import com.dradatec.hanbook.core.base.model.CommonWord
import com.dradatec.hanbook.core.base.model.Page
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.search.ui.model.PageSearch
import com.dradatec.hanbook.search.ui.model.PinYinSearchEntity
import com.dradatec.hanbook.search.ui.model.RadicalSearchEntity
import com.dradatec.hanbook.search.ui.model.TranslateResult
import com.dradatec.hanbook.search.ui.model.WordEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.TreeMap

class SearchRepository {

    /**
     * AppConfig.getURL() is read only here, when the repository is built, and is passed to
     * NetworkFactory together with the SearchApi interface.
     */
    private val searchApi: SearchApi = NetworkFactory.createService(
        AppConfig.getURL(),
        SearchApi::class.java
    )

    /**
     * Gson serves only to turn responses into JSON text for the debug logs.
     */
    private val gson = Gson()

    /**
     * The class's simple name, used as the log tag by every HanLog.d call below.
     */
    private val TAG = SearchRepository::class.simpleName


    /** search **/
    @Suppress("BlockingMethodInCoroutine")
    suspend fun getSearchResult(
        qid: String,
        word: String,
        psize: Int,
        skip: Int
    ): Flow<HanResponse<PageSearch<WordEntity>>> {
        // The flow builder holds all the work, so calling getSearchResult sends nothing by itself;
        // the request runs in the collector's coroutine.
        return flow {
            try {
                // TreeMap iterates its keys in sorted order, whatever order they are put in; for
                // this map that order is lang, psize, qid, skip, word.
                val params = TreeMap<String, Any>()
                params["lang"] = "1"
                params["qid"] = qid
                params["word"] = word
                params["psize"] = psize
                params["skip"] = skip
                // The map is complete before it is signed, and the same map and signature go to
                // the API together.
                val sign = RequestHeaderUtil.postSign(params)

                val searchResult = searchApi.getSearchResult(params, sign)
                // A non-null result from filter means the response is rejected: it is emitted as
                // Failure, and return@flow ends the flow so that the state check below never runs.
                HanRepositoryInterceptor.instance.filter(searchResult)?.let {
                    emit(Failure(it))
                    return@flow
                }
                HanLog.d(TAG, "getSearchResult ===>${gson.toJson(searchResult)}")
                val data = searchResult.res
                // Both conditions must pass for Success; for example, state 1 with a null res is a
                // Failure, and state 0 with a present res is also a Failure.
                if (searchResult.state <= 0 || data == null) {
                    emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                } else {
                    emit(Success(data))
                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }
    }

    @Suppress("BlockingMethodInCoroutine")
    suspend fun getTranslateResult(word: String): Flow<HanResponse<TranslateResult>> {
        // Follows the same sign, filter, log and check sequence as getSearchResult, with only lang
        // and word as parameters.
        return flow {
            try {
                val params = TreeMap<String, Any>()
                params["lang"] = "1"
                params["word"] = word
                val sign = RequestHeaderUtil.postSign(params)

                val searchResult = searchApi.getTranslateResult(params, sign)
                HanRepositoryInterceptor.instance.filter(searchResult)?.let {
                    emit(Failure(it))
                    return@flow
                }
                HanLog.d(TAG, "getTranslate ===>${gson.toJson(searchResult)}")
                val data = searchResult.res
                if (searchResult.state <= 0 || data == null) {
                    emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                } else {
                    emit(Success(data))
                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }
    }


    @Suppress("BlockingMethodInCoroutine")
    suspend fun getPinYinList(): Flow<HanResponse<PinYinSearchEntity>> {
        return flow {
            try {
                // The API call takes no parameters, so nothing is signed before it.
                val searchResult = searchApi.getPinYinList()
                HanRepositoryInterceptor.instance.filter(searchResult)?.let {
                    emit(Failure(it))
                    return@flow
                }
                HanLog.d(TAG, "getPinYinList ===>${gson.toJson(searchResult)}")
                val data = searchResult.res
                if (searchResult.state <= 0 || data == null) {
                    emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                } else {
                    emit(Success(data))
                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }
    }


    @Suppress("BlockingMethodInCoroutine")
    suspend fun getPinYinResult(
        pinyin: String,
        type: Int
    ): Flow<HanResponse<PinYinSearchEntity>> {
        return flow {
            try {
                // The keys sort as pinyin then type, and type is sent as an Int value, not as a
                // string.
                val params = TreeMap<String, Any>()
                params["pinyin"] = pinyin
                params["type"] = type
                val sign = RequestHeaderUtil.postSign(params)

                val searchResult = searchApi.getPinYinResult(params, sign)
                HanRepositoryInterceptor.instance.filter(searchResult)?.let {
                    emit(Failure(it))
                    return@flow
                }
                HanLog.d(TAG, "getPinYinResult ===>${gson.toJson(searchResult)}")
                val data = searchResult.res
                if (searchResult.state <= 0 || data == null) {
                    emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                } else {
                    emit(Success(data))
                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }
    }


    @Suppress("BlockingMethodInCoroutine")
    suspend fun getRadicalList(): Flow<HanResponse<RadicalSearchEntity>> {
        return flow {
            try {
                // Like getPinYinList, this call has no parameters and no signature.
                val searchResult = searchApi.getRadicalList()

                HanRepositoryInterceptor.instance.filter(searchResult)?.let {
                    emit(Failure(it))
                    return@flow
                }
                HanLog.d(TAG, "getRadicalList ===>${gson.toJson(searchResult)}")
                val data = searchResult.res
                if (searchResult.state <= 0 || data == null) {
                    emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                } else {
                    emit(Success(data))
                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }
    }


    @Suppress("BlockingMethodInCoroutine")
    suspend fun getRadicalResult(radical: String): Flow<HanResponse<RadicalSearchEntity>> {
        return flow {
            try {
                val params = TreeMap<String, Any>()
                // The map holds a single entry, so the signature covers only the radical.
                params["radical"] = radical
                val sign = RequestHeaderUtil.postSign(params)

                val searchResult = searchApi.getRadicalResult(params, sign)
                HanRepositoryInterceptor.instance.filter(searchResult)?.let {
                    emit(Failure(it))
                    return@flow
                }
                HanLog.d(TAG, "getRadicalResult ===>${gson.toJson(searchResult)}")
                val data = searchResult.res
                if (searchResult.state <= 0 || data == null) {
                    emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                } else {
                    emit(Success(data))
                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }
    }


    @Suppress("BlockingMethodInCoroutine")
    suspend fun postNewWordByUser(wid: String): Flow<HanResponse<HanUnitResult>> {
        return flow {
            try {
                val params = TreeMap<String, Any>()
                params["wid"] = wid
                val sign = RequestHeaderUtil.postSign(params)

                // Unlike the other methods, this one runs neither the interceptor filter nor the
                // state check. Any response that arrives is wrapped whole in Success, so the
                // caller must inspect the HanUnitResult itself.
                val searchResult = searchApi.postNewWordByUser(params, sign)
                HanLog.d(TAG, "getRadicalResult ===>${gson.toJson(searchResult)}")
                emit(Success(searchResult))
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }
    }


    @Suppress("BlockingMethodInCoroutine")
    suspend fun getHotWord(): Flow<HanResponse<Page<CommonWord>>> {
        return flow {
            try {
                // Fetches the hot word page without parameters and without a signature. No JSON
                // log line is written for this response.
                val searchResult = searchApi.getHotWord()
                HanRepositoryInterceptor.instance.filter(searchResult)?.let {
                    emit(Failure(it))
                    return@flow
                }
                val data = searchResult.res
                if (searchResult.state <= 0 || data == null) {
                    // This is the only method that uses the server's errmsg as the Failure
                    // message, so the collector receives the server's own error text instead of
                    // the fixed message used elsewhere.
                    emit(Failure(IllegalArgumentException(searchResult.errmsg)))
                } else {
                    emit(Success(data))
                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }
    }


    companion object {
        /**
         * The shared repository; Java code calls it as a static method of SearchRepository.
         */
        @JvmStatic
        fun getInstance() = SingletonHolder.holder
    }

    /**
     * JVM class initialisation builds the holder once and thread-safely, so every caller of
     * getInstance shares the same repository and service.
     */
    private object SingletonHolder {
        /**
         * Built the first time getInstance reads the holder. The searchApi service is created at
         * that moment too.
         */
        val holder = SearchRepository()
    }

}
