/*
 * Wraps the dictionary, favourites, sign-in and registration-code endpoints of CommonApi in cold
 * Flows of HanResponse. Each signed call builds a TreeMap of parameters, derives a header value
 * from it with RequestHeaderUtil.postSign, calls the service and emits a single Success or
 * Failure. The interceptor's filter sees every response first; a non-null result from it becomes
 * the Failure, otherwise the state field and payload decide the outcome. Exceptions raised inside
 * the try are emitted as Failure rather than thrown, so collectors handle errors as values.
 * getRegCode is the one call made without parameters or a signature.
 */
package com.dradatec.hanbook.core.api

import android.os.Build
import com.dradatec.hanbook.BuildConfig
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.model.dict.WordBrief
import com.dradatec.hanbook.core.model.login.AuthSignEntity
import com.dradatec.hanbook.core.utils.device.DeviceFactory
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import java.util.TreeMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The private constructor leaves the holder's object as the only instance, and both instance and
 * getInstance return it.
 */
class CommonRepository private constructor() {
    companion object {
        @JvmField
        val instance = SingletonHolder.holder

        // the form most callers use
        @JvmStatic
        fun getInstance() = instance
    }

    private object SingletonHolder {
        val holder = CommonRepository()
    }

    /**
     * The service is built once here, so every call on the shared instance reuses it.
     */
    private val commonApi = NetworkFactory.createService(AppConfig.URL, CommonApi::class.java)

    /**
     * 输入的简要信息
     * @param zh 汉子 or 英文 or 韩文
     * @param py 拼音
     */
    suspend fun getEntryBrief(zh: String, py: String, isSimple: Boolean): Flow<HanResponse<WordBrief>> = flow {
        // TreeMap keeps keys in sorted order, so the map passed to postSign and to the request
        // iterate the same way.
        val params = TreeMap<String, Any>()
        params["zh"] = zh
        params["pinyin"] = py
        params["lang"] = 1
        // simple is sent as 1 or 2, never 0.
        params["simple"] = if (isSimple) 1 else 2

        val hSign = RequestHeaderUtil.postSign(params)
        try {
            val response = commonApi.getEntryBrief(hSign, params)
            // filter returning non-null short-circuits to Failure; only a null result reaches the
            // run branch after the elvis.
            HanRepositoryInterceptor.getInstance().filter(response)?.also { error ->
                emit(Failure(error))
            } ?: run {
                // Both checks are needed: state 0 with a payload, or state 3 with a null res,
                // still ends in Failure carrying errmsg.
                if (response.state > 0 && response.res != null)
                    emit(Success(response.res!!))
                else
                    emit(Failure(IllegalArgumentException(response.errmsg)))
            }
        } catch (e: Exception) {
            // postSign runs before the try, so an exception from it is thrown to the collector
            // instead of emitted.
            emit(Failure(e))
        }
    }

    /**
     * 添加收藏
     */
    suspend fun addCollectWord(wid: String): Flow<HanResponse<Unit>> = flow {
        val params = TreeMap<String, Any>()
        params["wid"] = wid

        val hSign = RequestHeaderUtil.postSign(params)
        try {
            // The signature is taken over the map holding wid, while the request passes the same
            // wid string directly.
            val response = commonApi.addCollectWord(hSign, wid)
            HanRepositoryInterceptor.getInstance().filter(response)?.also { error ->
                emit(Failure(error))
            } ?: run {
                // The payload is ignored here; a positive state alone means success.
                if (response.state > 0)
                    emit(Success(Unit))
                else
                    emit(Failure(IllegalArgumentException(response.errmsg)))
            }
        } catch (e: Exception) {
            emit(Failure(e))
        }
    }

    /**
     * 取消收藏
     */
    suspend fun delCollectWord(wids: String): Flow<HanResponse<Unit>> = flow {
        val params = TreeMap<String, Any>()
        params["wids"] = wids

        val hSign = RequestHeaderUtil.postSign(params)
        try {
            // wids goes into the signed map and is sent as that same map.
            val response = commonApi.delCollectWord(hSign, params)
            HanRepositoryInterceptor.getInstance().filter(response)?.also { error ->
                emit(Failure(error))
            } ?: run {
                if (response.state > 0)
                    emit(Success(Unit))
                else
                    emit(Failure(IllegalArgumentException(response.errmsg)))
            }
        } catch (e: Exception) {
            emit(Failure(e))
        }
    }

    /**
     * Auth sign in
     */
    suspend fun signIn(opentoken: String?,
                       openexptime: Long,
                       openid: String?,
                       opentype: String,
                       openuname: String?,
                       openpic: String?,
                       openjwt: String?,
                       passwd: String): Flow<HanResponse<AuthSignEntity>> = flow {

        val params = TreeMap<String, Any>()
        // Null optional fields become empty strings so every key is present in both the signed map
        // and the request.
        params["opentoken"] = opentoken ?: ""
        params["openexptime"] = openexptime
        params["openid"] = openid ?: ""
        params["opentype"] = opentype
        params["openuname"] = openuname ?: ""
        params["openpic"] = openpic ?: ""
        params["openjwt"] = openjwt ?: ""
        params["passwd"] = passwd
        // Device, system and app details are added here rather than by callers, so each sign-in
        // carries them.
        params["uuid"] = DeviceFactory.getUUIDTransMD5()
        params["apptype"] = "12"
        params["sysdev"] = Build.MANUFACTURER
        params["sysver"] = Build.VERSION.RELEASE
        params["appver"] = BuildConfig.VERSION_NAME
        params["appchg"] = BaseApplication.instance().getChannel()

        val hSign = RequestHeaderUtil.postSign(params)
        try {
            val response = commonApi.signIn(hSign, params)
            HanRepositoryInterceptor.getInstance().filter(response)?.also { error ->
                emit(Failure(error))
            } ?: run {
                // Because state must be positive here, it is reused as the user id, e.g. state
                // 1024 sets userID to "1024" before emitting.
                if (response.state > 0 && response.res != null) {
                    // the user id is delivered in the state field
                    response.res!!.userID = response.state.toString()
                    emit(Success(response.res!!))
                } else
                    emit(Failure(IllegalArgumentException(response.errmsg)))
            }
        } catch (e: Exception) {
            emit(Failure(e))
        }
    }

    /**
     * Auth Register
     */
    suspend fun getRegCode(): Flow<HanResponse<String>> = flow {

        try {
            // No parameters are built and no signature header is sent for this request.
            val response = commonApi.getRegCode()
            HanRepositoryInterceptor.getInstance().filter(response)?.also { error ->
                emit(Failure(error))
            } ?: run {
                if (response.state > 0 && response.res != null)
                    // Only the code field of the payload is passed on as the String result.
                    emit(Success(response.res!!.code))
                else
                    emit(Failure(IllegalArgumentException(response.errmsg)))
            }
        } catch (e: Exception) {
            emit(Failure(e))
        }
    }
}
