/*
 * Singleton that issues statistics GETs through a StatisticsApi built by NetworkFactory, wrapping
 * each call in a cold Flow so the request happens only when the flow is collected; the response
 * text is discarded.
 */
package com.dradatec.hanbook.core.utils.analytics

import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import com.dradatec.hanbook.core.lib.network.JsonConverterFactory
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.jvm.JvmStatic

class StatisticsRepository private constructor() {

    private val statisticsApi =
        NetworkFactory.createPureService(StatisticsApi::class.java, JsonConverterFactory())

    // Emits only on failure; a successful request completes the flow without a value
    suspend fun sendStatistics(url: String): Flow<HanResponse<HanUnitResult>> = flow {
        try {
            statisticsApi.sendStatistics(url)
        } catch (e: Exception) {
            emit(Failure(e))
        }
    }

    /**
     * The nested object is initialised on first use of instance, so the repository and its service
     * are created once, lazily.
     */
    private object SingletonHolder {
        val holder = StatisticsRepository()
    }

    companion object {
        @JvmStatic
        val instance = SingletonHolder.holder
    }

}
