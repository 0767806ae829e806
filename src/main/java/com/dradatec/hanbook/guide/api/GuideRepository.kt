/*
 * Fetches guide details for a character's pinyin, pinyin sound video, strokes, structure and
 * radical from a remote service, each as a cold Flow that emits a HanResponse when collected.
 * Every method follows the same path: it puts the request parameters into a TreeMap, signs that
 * map with RequestHeaderUtil.postSign, and passes both the map and the signature to the matching
 * GuideApi call. HanRepositoryInterceptor then screens the result. A result that passes becomes
 * Success only when state is positive and res is non-null; otherwise it, and any thrown exception,
 * becomes Failure. One shared instance holds the service and the Gson used for debug logging.
 */
package com.dradatec.hanbook.guide.api

import com.google.gson.Gson
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.guide.ui.model.WordPinyinEntity
import com.dradatec.hanbook.guide.ui.model.WordRadicalEntity
import com.dradatec.hanbook.guide.ui.model.WordSoundVideoEntity
import com.dradatec.hanbook.guide.ui.model.WordStrokeEntity
import com.dradatec.hanbook.guide.ui.model.WordStructureEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.TreeMap

class GuideRepository {
    /**
     * instance reads the single GuideRepository held by the private holder object, so callers
     * share one GuideApi service and one Gson.
     */
    companion object {
        @JvmStatic
        val instance: GuideRepository = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = GuideRepository()
    }

    /**
     * Built once per repository against AppConfig.URL; every method below sends its request
     * through this service.
     */
    private val guideApi: GuideApi =
        NetworkFactory.createService(AppConfig.URL, GuideApi::class.java)

    private val gson: Gson = Gson()
    private val TAG = GuideRepository::class.simpleName

    /**
     * Sends only the pinyin key, and emits the WordPinyinEntity found in res.
     */
    suspend fun getWordPinYinDetail(pinyin: String): Flow<HanResponse<WordPinyinEntity>> = flow {
        try {
            // A TreeMap keeps its keys sorted, so postSign and the API call see the parameters in
            // the same order on every call.
            val postMap = TreeMap<String, Any>()
            postMap["pinyin"] = pinyin

            val postSignBody: String = RequestHeaderUtil.postSign(postMap)
            val result = guideApi.getWordPinYinDetail(postMap, postSignBody)
            // A non-null error from the filter stops processing: res and state are not examined,
            // and the error is emitted as the Failure.
            val error = HanRepositoryInterceptor.instance.filter(result)
            if (error != null) {
                emit(Failure(error))
            } else {
                HanLog.d(TAG, "getWordPinYinDetail ===>" + gson.toJson(result))
                val data = result.res
                // Both checks must pass: a reply with state 0 and a filled res, or state 1 and a
                // null res, still ends as Failure.
                if (result.state > 0 && null != data) {
                    emit(Success(data))
                } else {
                    emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                }

            }
        } catch (e: Exception) {
            // Network and parsing exceptions are turned into a Failure value, so the collector
            // receives a response rather than an exception.
            emit(Failure(e))
        }
    }

    /**
     * Same request shape as the pinyin lookup, but it reads a WordSoundVideoEntity from the
     * sound-video endpoint.
     */
    suspend fun getWordPinyinSyDetail(pinyin: String): Flow<HanResponse<WordSoundVideoEntity>> =
        flow {
            try {
                val postMap = TreeMap<String, Any>()
                postMap["pinyin"] = pinyin

                val postSignBody: String = RequestHeaderUtil.postSign(postMap)
                val result = guideApi.getWordPinyinSyDetail(postMap, postSignBody)
                val error = HanRepositoryInterceptor.instance.filter(result)
                if (error != null) {
                    emit(Failure(error))
                } else {
                    HanLog.d(TAG, "getWordPinyinSyDetail ===>" + gson.toJson(result))
                    val data = result.res
                    if (result.state > 0 && null != data) {
                        emit(Success(data))
                    } else {
                        emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                    }

                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }

    /**
     * simple defaults to 2 and is always sent along with lang "1".
     */
    suspend fun getWordStrokeDetail(
        id: String,
        stroke: String,
        simple: Int = 2
    ): Flow<HanResponse<WordStrokeEntity>> = flow {
        try {
            val postMap = TreeMap<String, Any>()
            postMap["lang"] = "1"
            postMap["simple"] = simple
            // id takes priority: with id "12" the stroke is ignored, while with id "" and stroke
            // "a" the map holds lang, simple and stroke.
            if (id.isNotEmpty()) {
                postMap["id"] = id
            } else {
                postMap["stroke"] = stroke
            }

            val postSignBody: String = RequestHeaderUtil.postSign(postMap)
            val result = guideApi.getWordStrokeDetail(postMap, postSignBody)
            val error = HanRepositoryInterceptor.instance.filter(result)
            if (error != null) {
                emit(Failure(error))
            } else {
                HanLog.d(TAG, "getWordStrokeDetail ===>" + gson.toJson(result))
                val data = result.res
                if (result.state > 0 && null != data) {
                    emit(Success(data))
                } else {
                    emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                }

            }
        } catch (e: Exception) {
            emit(Failure(e))
        }
    }

    /**
     * Sends lang "1" and the structure value with no branching, so an empty structure is passed
     * through unchanged.
     */
    suspend fun getWordStructDetail(structure: String): Flow<HanResponse<WordStructureEntity>> =
        flow {
            try {
                val postMap = TreeMap<String, Any>()
                postMap["lang"] = "1"
                postMap["structure"] = structure

                val postSignBody: String = RequestHeaderUtil.postSign(postMap)
                val result = guideApi.getWordStructDetail(postMap, postSignBody)
                val error = HanRepositoryInterceptor.instance.filter(result)
                if (error != null) {
                    emit(Failure(error))
                } else {
                    HanLog.d(TAG, "getWordStructDetail ===>" + gson.toJson(result))
                    val data = result.res
                    if (result.state > 0 && null != data) {
                        emit(Success(data))
                    } else {
                        emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                    }

                }
            } catch (e: Exception) {
                emit(Failure(e))
            }
        }

    suspend fun getWordRadicalDetail(
        id: String,
        radical: String,
        wid: String
    ): Flow<HanResponse<WordRadicalEntity>> = flow {
        try {
            val postMap = TreeMap<String, Any>()
            postMap["lang"] = "1"
            // A non-empty id replaces both radical and wid; only when id is empty are the radical
            // and wid sent together.
            if (id.isNotEmpty()) {
                postMap["id"] = id
            } else {
                postMap["radical"] = radical
                postMap["wid"] = wid
            }

            val postSignBody: String = RequestHeaderUtil.postSign(postMap)
            val result = guideApi.getWordRadicalDetail(postMap, postSignBody)
            val error = HanRepositoryInterceptor.instance.filter(result)
            if (error != null) {
                emit(Failure(error))
            } else {
                HanLog.d(TAG, "getWordRadicalDetail ===>" + gson.toJson(result))
                val data = result.res
                if (result.state > 0 && null != data) {
                    emit(Success(data))
                } else {
                    // Reached when the filter lets the result through but the state or data check
                    // fails.
                    emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                }

            }
        } catch (e: Exception) {
            emit(Failure(e))
        }
    }
}
