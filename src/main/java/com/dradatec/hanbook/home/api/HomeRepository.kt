/*
 * Fetches home data for a level through one shared repository and returns a cold flow that emits
 * exactly one HanResponse. The level is placed in a sorted map, and RequestHeaderUtil signs it to
 * build the header before HomeApi is called. An interceptor rejection, a failed state check or a
 * thrown exception each produce a Failure; otherwise res is emitted as Success.
 */
package com.dradatec.hanbook.home.api

import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import com.dradatec.hanbook.home.ui.model.HomeEntity

import java.util.TreeMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class HomeRepository {
    /**
     * The field and getInstance return the same object, built in SingletonHolder.
     */
    companion object{
        /**
         * 可方便在Java代码获取仓库实例
         */
        @JvmField
        val instance: HomeRepository = SingletonHolder.holder

        // the form the view models use
        @JvmStatic
        fun getInstance() = instance
    }
    /**
     * Kotlin creates this object on first access, so the repository and its service are built
     * lazily.
     */
    private object SingletonHolder{
        val holder = HomeRepository()
    }
    /**
     * One Retrofit service per repository, built against AppConfig.URL.
     */
    private val homeApi = NetworkFactory.createService(AppConfig.URL,HomeApi::class.java)
    suspend fun getHomeData(level:Int): Flow<HanResponse<HomeEntity>> = flow {
        // The map passed to postSign holds only "level", in TreeMap key order.
        val map = TreeMap<String,Any>()
        map["level"] = level
        val postKey = RequestHeaderUtil.postSign(map)
        try {
            val result= homeApi.getHomeData(postKey,level)
            // A non-null filter result is emitted as Failure and the other checks are skipped.
            // Otherwise success needs state > 0 and non-null res; for example, state 0 emits
            // Failure with errmsg as its message.
            HanRepositoryInterceptor.getInstance().filter(result)?.let {
                emit(Failure(it))
            }?: run {
                if (result.state > 0 && result.res != null) {
                    emit(Success(result.res!!))
                }else{
                    emit(Failure(IllegalArgumentException(result.errmsg)))
                }
            }
        }catch (t: Exception) {
            // Exceptions from the request reach the collector as Failure instead of being thrown.
            emit(Failure(t))
        }
    }
}
