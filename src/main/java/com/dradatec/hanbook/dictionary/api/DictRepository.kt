/*
 * Fetches dictionary data over the network as flows that each emit one HanResponse. Each public
 * method signs its sorted parameters, calls DictApi through the lazily created singleton, and
 * passes the result to one of two helpers. decrypt decodes an encrypted payload and parses it as
 * JSON, while plain uses the already typed body. Both helpers turn interceptor rejections, a
 * non-positive state, missing data and exceptions into Failure, so the flows emit a Failure
 * instead of throwing.
 */
package com.dradatec.hanbook.dictionary.api

import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.encrypt.EncryptUtil
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.HanResult
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import com.dradatec.hanbook.dictionary.ui.model.EncryptWrapper
import com.dradatec.hanbook.dictionary.ui.model.EntryEntity
import com.dradatec.hanbook.dictionary.ui.model.ExampleEntity
import com.dradatec.hanbook.dictionary.ui.model.RelateEntity
import com.dradatec.hanbook.dictionary.ui.model.SimilarEntity
import com.dradatec.hanbook.dictionary.ui.model.UsageEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import java.util.TreeMap

class DictRepository private constructor() {

    companion object {
        private val repository by lazy { DictRepository() }

        @JvmStatic
        fun getInstance() = repository
    }

    /**
     * The service is built once, when the singleton is constructed.
     */
    private val dictApi: DictApi = NetworkFactory.createService(AppConfig.URL, DictApi::class.java)

    /**
     * ignoreUnknownKeys lets decoded payloads carry fields that the entity classes do not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** 词条详情 */
    suspend fun getEntryDetail(wid: String, lang: Int, source: String, query: String): Flow<HanResponse<EntryEntity>> =
        flow {
            // TreeMap iterates its keys in sorted order, so postSign sees the same order for the
            // same keys, and the same map is then passed to the call.
            val params = TreeMap<String, Any>()
            params["wid"] = wid
            params["lang"] = lang
            params["source"] = source
            params["query"] = query
            emit(decrypt({ dictApi.getEntryDetail(RequestHeaderUtil.postSign(params), params) }) {
                json.decodeFromString<EntryEntity>(it)
            })
        }

    /** 词条用法 */
    suspend fun getUsage(wid: String, lang: Int): Flow<HanResponse<UsageEntity>> = flow {
        emit(decrypt({ dictApi.getUsage(sign(wid, lang), wid, lang) }) { json.decodeFromString<UsageEntity>(it) })
    }

    /** 全部例句 */
    suspend fun getExample(wid: String): Flow<HanResponse<ExampleEntity>> = flow {
        // Examples always use lang 1, both in the signature and in the request.
        emit(decrypt({ dictApi.getExample(sign(wid, 1), wid, 1) }) { json.decodeFromString<ExampleEntity>(it) })
    }

    /** 形近字 */
    suspend fun getSimilarChar(wid: String): Flow<HanResponse<SimilarEntity>> = flow {
        // The typed body is used directly, with no decoding step.
        emit(plain { dictApi.getSimilarChar(sign(wid, 1), wid, 1) })
    }

    /** 同音字 */
    suspend fun getHomophone(wid: String): Flow<HanResponse<SimilarEntity>> = flow {
        emit(plain { dictApi.getHomophone(sign(wid, 1), wid, 1) })
    }

    /** 相关词语、成语、谚语 */
    suspend fun getRelatePhrase(wid: String): Flow<HanResponse<RelateEntity>> = flow {
        emit(plain { dictApi.getRelatePhrase(sign(wid, 1), wid, 1) })
    }

    /**
     * Signs only wid and lang, the same values that each caller passes alongside the signature.
     */
    private fun sign(wid: String, lang: Int): String {
        val params = TreeMap<String, Any>()
        params["wid"] = wid
        params["lang"] = lang
        return RequestHeaderUtil.postSign(params)
    }

    /** res.encrypt is decoded by the native decoder into JSON, then parsed by decode. */
    private suspend fun <T> decrypt(call: suspend () -> HanResult<EncryptWrapper>, decode: (String) -> T): HanResponse<T> = try {
        val result = call()
        // A non-null value from the interceptor filter becomes the failure cause and stops
        // processing before any decoding.
        HanRepositoryInterceptor.instance.filter(result)?.let { Failure(it) } ?: run {
            // text is null when res or its encrypt field is missing.
            val text = result.res?.encrypt?.let { EncryptUtil.getFendDecode(it) }
            // A state of zero or below, or nothing to decode, becomes a Failure that carries
            // errmsg.
            if (result.state <= 0 || text == null) Failure(IllegalArgumentException(result.errmsg))
            else Success(decode(text))
        }
    } catch (e: Exception) {
        // Exceptions from the call, the decoder or the JSON parse all end up here as a Failure.
        Failure(e)
    }

    private suspend fun <T> plain(call: suspend () -> HanResult<T>): HanResponse<T> = try {
        val result = call()
        HanRepositoryInterceptor.instance.filter(result)?.let { Failure(it) } ?: run {
            val data = result.res
            // Same rules as in decrypt: state must be positive and res must be present.
            if (result.state <= 0 || data == null) Failure(IllegalArgumentException(result.errmsg))
            else Success(data)
        }
    } catch (e: Exception) {
        Failure(e)
    }
}
