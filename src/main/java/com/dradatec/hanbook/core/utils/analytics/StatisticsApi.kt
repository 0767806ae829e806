/*
 * Retrofit GET to a caller-given URL; the body returns as String.
 */
package com.dradatec.hanbook.core.utils.analytics

import retrofit2.http.GET
import retrofit2.http.Url

interface StatisticsApi {
    @GET
    suspend fun sendStatistics(@Url url: String): String
}
